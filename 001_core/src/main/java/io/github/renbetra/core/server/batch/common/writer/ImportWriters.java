/*
 * Defines one ItemWriter bean per import command, each a lambda cast to LineWriter, so a chunk is
 * written line by line and any exception becomes a VLBatchSkippableException carrying the line
 * number. Most writers take the target entity that ImportLineReader created and the column editors
 * filled, add a few raw columns read by index, and resolve containers, types, accounts and roles
 * through the injected services. State shared between lines lives in the step's execution context:
 * a master writer stores the oid of the master it saved, and a later iteration writer of the same
 * step reads it back. A master line must therefore come before its iterations in the same step.
 * The domain job parameter is the default container path.
 */
package io.github.renbetra.core.server.batch.common.writer;

import io.github.renbetra.core.model.Preference;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.model.api.composite.FolderTemplate;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.QContentItemFormat;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.typed.SoftAttributeDefinition;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLink;
import io.github.renbetra.core.model.api.version.IterationControlled;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.MasterInfo;
import io.github.renbetra.core.model.api.version.RevisionControlledFactory;
import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.BoundaryMaster;
import io.github.renbetra.core.model.boundary.BoundaryReferenceLink;
import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentDocMasterLink;
import io.github.renbetra.core.model.document.DocumentDocumentLink;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.ElementToElementMasterLink;
import io.github.renbetra.core.model.people.account.GroupAccountLink;
import io.github.renbetra.core.model.people.account.Permission;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.people.organisation.Organization;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;
import io.github.renbetra.core.server.batch.common.validator.ObjectUniticityValidator;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.boundary.IBoundaryService;
import io.github.renbetra.core.server.service.local.api.kd.boundary.ICountryService;
import io.github.renbetra.core.server.service.local.api.kd.content.IDocumentService;
import io.github.renbetra.core.server.service.local.api.kd.initrules.IInitialisationRuleService;
import io.github.renbetra.core.server.service.local.api.kd.part.IPartService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ISoftAttributesService;
import io.github.renbetra.core.server.service.local.api.utils.IListValuesService;
import io.github.renbetra.core.utils.pagination.PageRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.scope.context.StepSynchronizationManager;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The writers of the standard import, one bean per command, named by the mapping's writers-ref:
 * each hands the line's target entity to the service method of its command. Columns marked
 * external in the mapping (paths, type names) are read here from the line. An iteration line
 * belongs to the master written last in the step. A failure makes the line skippable.
 */
@Configuration
public class ImportWriters {

	/**
	 * Key in the step execution context where master writers leave the oid of the last master
	 * saved; setMaster reads it back. Being a step key, it does not carry over to another step.
	 */
	private static final String LAST_MASTER = "import.last.master.oid";

	@Autowired
	private CoreServicesLocator services;

	/**
	 * Services not reached through CoreServicesLocator are injected one by one.
	 */
	@Autowired
	private IListValuesService listValuesService;

	@Autowired
	private IPartService partService;

	@Autowired
	private IDocumentService documentService;

	/**
	 * Checks that a person is not already stored in the domain container before a person or a user
	 * is created.
	 */
	@Autowired
	@Qualifier("DefaultPersonUnicityValidator")
	private ObjectUniticityValidator personUnicityValidator;

	@Autowired
	private ISoftAttributesService softAttributesService;

	@Autowired
	private IInitialisationRuleService initialisationRuleService;

	@Autowired
	private ICountryService countryService;

	@Autowired
	private IBoundaryService boundaryService;

	/**
	 * A writer that writes each line on its own.
	 */
	interface LineWriter extends ItemWriter<UpdateLineBean> {

		/**
		 * Writes one line; the list method below calls it for each line of the chunk.
		 */
		void write(UpdateLineBean line) throws Exception;

		@Override
		default void write(List<? extends UpdateLineBean> lines) throws Exception {
			// Lines are written in chunk order, and the first failure leaves the loop, so the
			// lines after it are not written by this call.
			for (UpdateLineBean line : lines) {
				try {
					write(line);
				}
				catch (Exception e) {
					throw new VLBatchSkippableException(new IllegalStateException(
							"Line " + line.getLineNumber() + ": " + e.getMessage(), e));
				}
			}
		}
	}

	/**
	 * Reads the domain job parameter of the step running on this thread; it needs an active step
	 * context, so it works only while a step is writing.
	 */
	private static String domain() {
		return StepSynchronizationManager.getContext().getStepExecution().getJobParameters().getString("domain");
	}

	/**
	 * The running step's own context, shared by every line the step writes; LAST_MASTER lives
	 * here.
	 */
	private static ExecutionContext stepContext() {
		return StepSynchronizationManager.getContext().getStepExecution().getExecutionContext();
	}

	/**
	 * A blank container column falls back to the domain, so container(null) and container("") both
	 * give the container at the domain path.
	 */
	private Container container(String path) {
		return services.containerService().getContainerByPath(StringUtils.isBlank(path) ? domain() : path);
	}

	private Type typeByPath(String logicalPath, Container container) {
		return services.typeService().getTypeByLogicalPath(logicalPath, false, container);
	}

	/**
	 * A new master of the line's number, name and description (columns 1 to 3).
	 */
	private static <M extends Master> M master(M master, UpdateLineBean line) {
		// Column 0 holds the command, so the master's fields start at column 1. A short line gives
		// null for the columns it lacks, because getString returns null past the end.
		master.setNumber(line.getString(1));
		master.setName(line.getString(2));
		master.setDescription(line.getString(3));
		return master;
	}

	/**
	 * The template a rule line's template column has read, as the service reads it.
	 */
	private static InputStream template(InitialisationRule rule) {
		// Encodes the content as UTF-8 bytes, so the service reads back the same characters the
		// template column held.
		return new ByteArrayInputStream(rule.getContentClob().getBytes(StandardCharsets.UTF_8));
	}

	private void setMaster(IterationControlled iteration, Class<?> masterClass) {
		// getLong fails when no master line has stored LAST_MASTER earlier in this step, so an
		// iteration line with no master line before it is skipped.
		Master master = services.persistableService().findById(stepContext().getLong(LAST_MASTER), masterClass);
		MasterInfo masterInfo = new MasterInfo();
		masterInfo.setMaster(master);
		iteration.setMasterInfo(masterInfo);
	}

	@Bean
	public ItemWriter<UpdateLineBean> addStdContainerWriter() {
		// Columns 3 to 6 go to the service as read.
		return (LineWriter) line -> services.containerService().createStandardContainer(
				(StandardContainer) line.getTargetEntity(), line.getString(3), line.getString(4),
				line.getString(5), line.getString(6));
	}

	/**
	 * A person who already exists is refused before anything is created.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addUserWriter() {
		return (LineWriter) line -> {
			// A refusal throws here, so createUserWithAccount is not reached for a person already
			// stored.
			personUnicityValidator.validate(container(null), line.getTargetEntity(), null);
			services.userService().createUserWithAccount((Person) line.getTargetEntity(), null, line.getString(9),
					line.getString(7));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addRoleWriter() {
		// The role goes to the container of column 4, or to the domain when that column is blank.
		return (LineWriter) line -> services.principalsService().createRole(
				(UserRole) line.getTargetEntity(), container(line.getString(4)));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addGroupWriter() {
		return (LineWriter) line -> {
			UserGroup group = (UserGroup) line.getTargetEntity();
			// The parent is whatever the line's editors set on the group; the group lies in the
			// domain.
			services.principalsService().createGroup(group, group.getParent(), container(null));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addListValueWriter() {
		// The service takes a list, so the single value is wrapped. Column 7 names the container.
		return (LineWriter) line -> listValuesService.create(
				Collections.singletonList((ListValues) line.getTargetEntity()), container(line.getString(7)));
	}

	/**
	 * The template column holds the lifecycle's XML, which the service takes Base64 encoded.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addLifecycleWriter() {
		return (LineWriter) line -> {
			Lifecycle lifecycle = (Lifecycle) line.getTargetEntity();
			LifecycleMaster master = new LifecycleMaster();
			// Column 1 is both the name and the number of the new lifecycle master.
			master.setName(line.getString(1));
			master.setNumber(line.getString(1));
			master.setDescription(line.getString(2));
			// For example, a template "<a/>" becomes "PGEvPg==", which the service receives inside
			// a StringBuffer.
			String template = Base64.getEncoder().encodeToString(lifecycle.getTemplate().getBytes(StandardCharsets.UTF_8));
			// The service takes the path of the container that column 4 names, not the container
			// itself.
			services.lifecycleService().createLifecyle(master, lifecycle, new StringBuffer(template),
					container(line.getString(4)).getPath());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> setTypeLifecycleWriter() {
		// Column 1 is the type's logical path, looked up in the container of column 4. Column 2 is
		// the lifecycle master's number, and column 3 is passed through.
		return (LineWriter) line -> services.typeService().setLifecycle(
				typeByPath(line.getString(1), container(line.getString(4))),
				services.lifecycleService().getLifeycleMasterByNumber(line.getString(2)), line.getString(3));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementMasterWriter() {
		return (LineWriter) line -> {
			ElementMaster master = (ElementMaster) line.getTargetEntity();
			// The master is placed in the domain and given the type of column 5 before
			// loadPartMaster runs with column 6.
			services.containerService().setContainer(master, domain());
			services.typeManagedService().setType(master, line.getString(5));
			partService.loadPartMaster(master, line.getString(6));
			// The oid is read after loading, so loadPartMaster must leave one on the master. The
			// iteration lines that follow in this step attach to it.
			stepContext().putLong(LAST_MASTER, master.getOid());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementIterationWriter() {
		return (LineWriter) line -> {
			Element element = (Element) line.getTargetEntity();
			// The element is attached to the master the last master line stored before column 11
			// is passed to loadPart.
			setMaster(element, ElementMaster.class);
			partService.loadPart(element, line.getString(11));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementToElementMasterLinkWriter() {
		// Column 1 goes with the link to the typed link service.
		return (LineWriter) line -> services.typedObjectLinkService().createLink(
				(ElementToElementMasterLink) line.getTargetEntity(), line.getString(1));
	}

	/**
	 * DocumentGenerator's lines give no number: the name serves as one.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addDocMasterWriter() {
		return (LineWriter) line -> {
			DocumentMaster master = (DocumentMaster) line.getTargetEntity();
			// A null or blank number takes the name, so a master named "Spec" gets the number
			// "Spec".
			if (StringUtils.isBlank(master.getNumber())) {
				master.setNumber(master.getName());
			}
			services.containerService().setContainer(master, domain());
			// Column 3 is the type and column 4 goes to loadDocMaster.
			services.typeManagedService().setType(master, line.getString(3));
			documentService.loadDocMaster(master, line.getString(4));
			// The oid is read after loading; the document iteration lines that follow in this step
			// attach to this master.
			stepContext().putLong(LAST_MASTER, master.getOid());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addDocIterationWriter() {
		return (LineWriter) line -> {
			Document document = (Document) line.getTargetEntity();
			// Unlike the element iteration, the document is also placed in the domain before it is
			// loaded with column 11.
			setMaster(document, DocumentMaster.class);
			services.containerService().setContainer(document, domain());
			documentService.loadDocument(document, line.getString(11));
		};
	}

	/**
	 * ADD_USER's columns, the e-mail column left empty: a person without an account, in
	 * /Application/Unaffiliated. A person who already exists is refused.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addPersonWriter() {
		return (LineWriter) line -> {
			// The same check as for users: a refusal throws before createPerson.
			personUnicityValidator.validate(container(null), line.getTargetEntity(), null);
			services.userService().createPerson((Person) line.getTargetEntity(), null, line.getString(9));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addGroupMemberWriter() {
		// Role A of the link, set by the editors, is the group, and column 2 is the member's
		// login. An unknown login reaches the service as null.
		return (LineWriter) line -> services.principalsService().addUsersInGroup(
				((GroupAccountLink) line.getTargetEntity()).getRoleA(),
				services.principalsService().getAccountByLogin(line.getString(2)));
	}

	@Bean
	public ItemWriter<UpdateLineBean> removeGroupMemberWriter() {
		// The service takes a list of accounts, so the one account is wrapped.
		return (LineWriter) line -> services.principalsService().removeUsersFromGroup(
				((GroupAccountLink) line.getTargetEntity()).getRoleA(),
				Collections.singletonList(services.principalsService().getAccountByLogin(line.getString(2))));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addPermissionWriter() {
		return (LineWriter) line -> services.principalsService().createPermission((Permission) line.getTargetEntity());
	}

	/**
	 * The permission is named by its name. In its key, __CONTAINER__ becomes the role's container
	 * path, __type__, __domainclass__ and __instanceOid__ the next columns (* when empty).
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addPermissionToRoleWriter() {
		// The role is found by its key in column 1, within the container of column 6, and the
		// permission by its name in column 2. Columns 3, 4 and 5 go to the service in that order.
		return (LineWriter) line -> services.principalsService().addPermissionsToRole(
				services.principalsService().getRoleByKey(container(line.getString(6)), line.getString(1)),
				Collections.singletonList(services.principalsService().getPermissionByName(line.getString(2))),
				line.getString(3), line.getString(4), line.getString(5));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addUserToRoleWriter() {
		// Column 3 names the role's container, column 1 the role's key and column 2 the account's
		// login.
		return (LineWriter) line -> services.principalsService().addUserInRole(
				services.principalsService().getRoleByKey(container(line.getString(3)), line.getString(1)),
				services.principalsService().getAccountByLogin(line.getString(2)));
	}

	/**
	 * The organization and its account lie in the container column's container; the e-mail is the
	 * account's login.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> createOrgWriter() {
		return (LineWriter) line -> {
			Organization org = (Organization) line.getTargetEntity();
			// The type of column 14 is looked up in the organization's own container, which its
			// editors set, not in the domain. Column 16 goes to the service as the e-mail.
			services.organisationService().createOrganizationWithAccount(org,
					typeByPath(line.getString(14), org.getContainer()),
					org.getContainer(), line.getString(16));
		};
	}

	/**
	 * The parent folder is found by its path in the job's domain.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addFolderWriter() {
		// Column 1 is the parent folder's path and column 2 the new folder's name. The folder gets
		// no attributes, only an empty map.
		return (LineWriter) line -> services.folderService().createFolder(
				services.folderService().getFolderByPath(container(null), line.getString(1), false), line.getString(2),
				Collections.emptyMap());
	}

	/**
	 * The preference belongs to the account of the login column; with no such account it has no
	 * owner, which create refuses.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addPreferenceWriter() {
		return (LineWriter) line -> {
			Preference preference = (Preference) line.getTargetEntity();
			UserAccount account = services.principalsService().getAccountByLogin(line.getString(1));
			// A CompositeForeignKey is built only from an account that was found.
			preference.setOwner(account != null ? new CompositeForeignKey(account) : null);
			// The container set by the editors is passed as a path, so the preference must have
			// one.
			services.preferencesService().create(preference, preference.getContainer().getPath());
		};
	}


	/**
	 * A type is made under the logical path of its parent; a blank parent makes a root type.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addTypeWriter() {
		return (LineWriter) line -> {
			Type type = (Type) line.getTargetEntity();
			// Column 2 is the parent's logical path; the type goes in the container its editors
			// set.
			services.typeService().createType(type, line.getString(2), type.getContainer(), null);
		};
	}

	/**
	 * The type of the logical path takes the line's names and flags.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> updateTypeWriter() {
		return (LineWriter) line -> {
			Type type = (Type) line.getTargetEntity();
			// The line's type is a new, unsaved instance, so it takes the stored type's oid to
			// update that row. An unknown path fails here and the line is skipped.
			type.setOid(typeByPath(type.getLogicalPath(), type.getContainer()).getOid());
			services.typeService().updateType(type, null, type.getContainer());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> deleteTypeWriter() {
		return (LineWriter) line -> {
			Type type = (Type) line.getTargetEntity();
			// It is the stored type that is deleted; the line's instance only supplies its logical
			// path and container.
			services.typeService().deleteType(typeByPath(type.getLogicalPath(), type.getContainer()), type.getContainer());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> setTypeInitialisationRuleWriter() {
		return (LineWriter) line -> {
			Type type = (Type) line.getTargetEntity();
			// Column 2 names the initialisation rule to set on the stored type.
			services.typeService().setInitialisationRule(
					typeByPath(type.getLogicalPath(), type.getContainer()),
					initialisationRuleService.getRuleByName(line.getString(2)));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addSoftAttrDefWriter() {
		// Column 6 names the container, whose path the service takes.
		return (LineWriter) line -> softAttributesService.create(
				(SoftAttributeDefinition) line.getTargetEntity(), container(line.getString(6)).getPath());
	}

	/**
	 * The definition of the same logical name takes the line's values.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> updateSoftAttrDefWriter() {
		return (LineWriter) line -> softAttributesService.update((SoftAttributeDefinition) line.getTargetEntity());
	}

	@Bean
	public ItemWriter<UpdateLineBean> deleteSoftAttrDefWriter() {
		// Column 1 is the name of the definition to delete.
		return (LineWriter) line -> softAttributesService.delete(softAttributesService.getSoftAttributeByName(line.getString(1)));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addSoftAttrToTypeWriter() {
		return (LineWriter) line -> {
			TypeSoftAttributeDefinitionLink link = (TypeSoftAttributeDefinitionLink) line.getTargetEntity();
			// Both roles are looked up rather than taken from the editors: the type by column 1 in
			// the container of column 5, and the definition by its name in column 2.
			Container container = container(line.getString(5));
			link.setRoleA(typeByPath(line.getString(1), container));
			link.setRoleB(softAttributesService.getSoftAttributeByName(line.getString(2)));
			// The link is put in the same container as its type before the service saves it.
			services.containerService().setContainer(link, container);
			softAttributesService.addAttributeToType(link.getRoleA(), link.getRoleB(), link);
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> removeSoftAttrFromTypeWriter() {
		// Column 3 names the container in which the type of column 1 is looked up.
		return (LineWriter) line -> softAttributesService.removeAttributeToType(
				typeByPath(line.getString(1), container(line.getString(3))),
				softAttributesService.getSoftAttributeByName(line.getString(2)));
	}

	/**
	 * The template column holds the rule's XML, which the service reads from a stream.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addInitRuleWriter() {
		return (LineWriter) line -> {
			InitialisationRule rule = (InitialisationRule) line.getTargetEntity();
			// Column 5 names the container, whose path the service takes.
			initialisationRuleService.createRule(rule, null, template(rule), container(line.getString(5)).getPath());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> enableInitRuleWriter() {
		// Enable, disable and delete each name the rule by column 1 alone.
		return (LineWriter) line -> initialisationRuleService.enableRule(line.getString(1));
	}

	@Bean
	public ItemWriter<UpdateLineBean> disableInitRuleWriter() {
		return (LineWriter) line -> initialisationRuleService.disableRule(line.getString(1));
	}

	@Bean
	public ItemWriter<UpdateLineBean> deleteInitRuleWriter() {
		return (LineWriter) line -> initialisationRuleService.deleteRule(line.getString(1));
	}

	@Bean
	public ItemWriter<UpdateLineBean> updateInitRuleTemplateWriter() {
		return (LineWriter) line -> {
			InitialisationRule rule = (InitialisationRule) line.getTargetEntity();
			// The rule is matched by name, and only its content is replaced.
			initialisationRuleService.updateContent(rule.getName(), template(rule));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addFolderTemplateWriter() {
		return (LineWriter) line -> services.folderTemplateService().createFolderTemplate((FolderTemplate) line.getTargetEntity());
	}

	/**
	 * The template of the same internal name takes the line's names and content.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> updateFolderTemplateWriter() {
		return (LineWriter) line -> services.folderTemplateService().updateFrom((FolderTemplate) line.getTargetEntity());
	}

	/**
	 * TeamTemplateGenerator's lines name no container: the template lies in the job's domain.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addTeamTemplateWriter() {
		return (LineWriter) line -> services.teamTemplateService().createTeamTemplate(
				(ContainerTeamTemplate) line.getTargetEntity(), domain());
	}

	/**
	 * The extensions column lists the format's file extensions, separated by commas.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addContentFormatWriter() {
		return (LineWriter) line -> {
			ContentItemFormat format = (ContentItemFormat) line.getTargetEntity();
			// A blank column gives an empty list, and then the format has no extensions.
			format.setExtensions(extensions(line.getString(6)));
			services.contentHolderService().createContentItemFormat(format);
		};
	}

	/**
	 * The format of the same name takes the line's values, and its extensions become the line's.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> updateContentFormatWriter() {
		return (LineWriter) line -> {
			ContentItemFormat format = (ContentItemFormat) line.getTargetEntity();
			List<String> extensions = extensions(line.getString(6));
			// The stored format is found by name; when none is found, the line fails on its
			// extensions and is skipped.
			ContentItemFormat stored = services.persistableService().findOne(ContentItemFormat.class,
					new QContentItemFormat("entity").name.eq(format.getName()));
			// The removed extensions are the stored ones minus the line's: stored [pdf, txt] and a
			// line "txt, doc" give removed [pdf], and then [txt, doc] is added.
			List<String> removed = new ArrayList<>(stored.getExtensions());
			removed.removeAll(extensions);
			// The format is updated under the stored oid first; the extensions are removed before
			// the line's are added.
			format.setOid(stored.getOid());
			services.contentHolderService().updateContentItemFormat(format);
			services.contentHolderService().removeExtensionsToContentItemFormat(format, removed);
			services.contentHolderService().addExtensionsToContentItemFormat(format, extensions);
		};
	}

	private static List<String> extensions(String column) {
		// Each ',' and each ' ' is a separator and empty tokens are dropped, so "pdf, txt" and
		// "pdf,,txt" both give [pdf, txt]. Null gives an empty list. The copy is a list that can
		// be changed.
		return new ArrayList<>(Arrays.asList(StringUtils.split(StringUtils.defaultString(column), ", ")));
	}

	/**
	 * The country goes to the folder /Countries of its container: the root folder of a container
	 * named Countries.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addCountryWriter() {
		return (LineWriter) line -> {
			Country country = (Country) line.getTargetEntity();
			// Column 16 names the container and column 15 goes to the service; the country gets no
			// attributes.
			services.containerService().setContainer(country, container(line.getString(16)));
			countryService.createCountry(country, line.getString(15), new HashMap<>());
		};
	}

	/**
	 * The line's number, name and description make the master of the boundary, its first
	 * iteration; the folder, under /Boundaries, is one of the container's.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addBoundaryWriter() {
		return (LineWriter) line -> {
			Boundary boundary = (Boundary) line.getTargetEntity();
			BoundaryMaster master = master(new BoundaryMaster(), line);
			// The master and the boundary get the same container, that of column 6, before the
			// factory call and the save. Columns 4 and 5 go to createBoundary.
			Container container = container(line.getString(6));
			services.containerService().setContainer(master, container);
			services.containerService().setContainer(boundary, container);
			RevisionControlledFactory.initializeRevisionControlledKnoers(boundary, master);
			boundaryService.createBoundary(master, boundary, line.getString(4), line.getString(5));
		};
	}

	/**
	 * Countries are added to a working copy only: the iteration named is checked out, its
	 * countries and the line's one are added to the copy, which is checked in as the next
	 * iteration (the one a next line for that boundary names).
	 */
	@Bean
	public ItemWriter<UpdateLineBean> createCountryBoundaryLinkWriter() {
		return (LineWriter) line -> {
			BoundaryReferenceLink link = (BoundaryReferenceLink) line.getTargetEntity();
			List<Object[]> countries = new ArrayList<>();
			// Reading one page of Integer.MAX_VALUE rows from offset 0 gets every country of the
			// boundary at once.
			for (Object country : boundaryService.getAllCountriesForBoundary(link.getRoleA(),
					new PageRequest(0, Integer.MAX_VALUE, (String) null)).getContent()) {
				// Each country already on the boundary is paired with a new link, so the working
				// copy keeps it.
				countries.add(new Object[] { country, new BoundaryReferenceLink() });
			}
			// The line's own link is paired with the country whose ISO 3166 alpha-2 code is in
			// column 6.
			countries.add(new Object[] { countryService.getCountryByIso3166Alpha2Code(line.getString(6)), link });
			// The countries are added between checkout and checkin, so each line makes one new
			// iteration.
			Boundary workingCopy = (Boundary) services.workableService().checkout(link.getRoleA());
			boundaryService.addCountriesToBoundary(workingCopy, countries);
			services.workableService().checkin(workingCopy, "Countries added by the import");
		};
	}

	/**
	 * The line's number, name and description make the document's master; the content columns
	 * have filled the document's content.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addDocumentWriter() {
		return (LineWriter) line -> {
			Document document = (Document) line.getTargetEntity();
			DocumentMaster master = master(new DocumentMaster(), line);
			services.containerService().setContainer(master, domain());
			services.containerService().setContainer(document, domain());
			// Column 4 is the type and column 5 the folder path; both are set here and passed
			// again to createDocument.
			services.typeManagedService().setType(document, line.getString(4));
			services.folderService().assignFolder(master, line.getString(5));
			documentService.createDocument(master, document, line.getString(5), line.getString(4), new HashMap<>());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addDocDocMasterLinkWriter() {
		// Column 1 goes with the link to the typed link service, as for element links.
		return (LineWriter) line -> services.typedObjectLinkService().createLink(
				(DocumentDocMasterLink) line.getTargetEntity(), line.getString(1));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addDocDocIterationLinkWriter() {
		// Same as the master link: column 1 goes with the link to the typed link service.
		return (LineWriter) line -> services.typedObjectLinkService().createLink(
				(DocumentDocumentLink) line.getTargetEntity(), line.getString(1));
	}
}
