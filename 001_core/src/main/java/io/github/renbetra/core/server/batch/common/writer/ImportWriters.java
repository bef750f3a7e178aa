package io.github.renbetra.core.server.batch.common.writer;

import io.github.renbetra.core.model.Preference;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.version.IterationControlled;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.MasterInfo;
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.ElementToElementMasterLink;
import io.github.renbetra.core.model.people.account.GroupAccountLink;
import io.github.renbetra.core.model.people.account.Permission;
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
import io.github.renbetra.core.server.service.local.api.kd.content.IDocumentService;
import io.github.renbetra.core.server.service.local.api.kd.part.IPartService;
import io.github.renbetra.core.server.service.local.api.utils.IListValuesService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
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

	private static final String LAST_MASTER = "import.last.master.oid";

	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private IListValuesService listValuesService;

	@Autowired
	private IPartService partService;

	@Autowired
	private IDocumentService documentService;

	@Autowired
	@Qualifier("DefaultPersonUnicityValidator")
	private ObjectUniticityValidator personUnicityValidator;

	/**
	 * A writer that writes each line on its own.
	 */
	interface LineWriter extends ItemWriter<UpdateLineBean> {

		void write(UpdateLineBean line) throws Exception;

		@Override
		default void write(List<? extends UpdateLineBean> lines) throws Exception {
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

	private static String domain() {
		return StepSynchronizationManager.getContext().getStepExecution().getJobParameters().getString("domain");
	}

	private static ExecutionContext stepContext() {
		return StepSynchronizationManager.getContext().getStepExecution().getExecutionContext();
	}

	private Container container(String path) {
		return services.containerService().getContainerByPath(StringUtils.isBlank(path) ? domain() : path);
	}

	private void setMaster(IterationControlled iteration, Class<?> masterClass) {
		Master master = services.persistableService().findById(stepContext().getLong(LAST_MASTER), masterClass);
		MasterInfo masterInfo = new MasterInfo();
		masterInfo.setMaster(master);
		iteration.setMasterInfo(masterInfo);
	}

	@Bean
	public ItemWriter<UpdateLineBean> addStdContainerWriter() {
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
			personUnicityValidator.validate(container(null), line.getTargetEntity(), null);
			services.userService().createUserWithAccount((Person) line.getTargetEntity(), null, line.getString(9),
					line.getString(7));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addRoleWriter() {
		return (LineWriter) line -> services.principalsService().createRole(
				(UserRole) line.getTargetEntity(), container(line.getString(4)));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addGroupWriter() {
		return (LineWriter) line -> {
			UserGroup group = (UserGroup) line.getTargetEntity();
			services.principalsService().createGroup(group, group.getParent(), container(null));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addListValueWriter() {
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
			master.setName(line.getString(1));
			master.setNumber(line.getString(1));
			master.setDescription(line.getString(2));
			String template = Base64.getEncoder().encodeToString(lifecycle.getTemplate().getBytes(StandardCharsets.UTF_8));
			services.lifecycleService().createLifecyle(master, lifecycle, new StringBuffer(template),
					container(line.getString(4)).getPath());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> setTypeLifecycleWriter() {
		return (LineWriter) line -> services.typeService().setLifecycle(
				services.typeService().getTypeByLogicalPath(line.getString(1), false, container(line.getString(4))),
				services.lifecycleService().getLifeycleMasterByNumber(line.getString(2)), line.getString(3));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementMasterWriter() {
		return (LineWriter) line -> {
			ElementMaster master = (ElementMaster) line.getTargetEntity();
			services.containerService().setContainer(master, domain());
			services.typeManagedService().setType(master, line.getString(5));
			partService.loadPartMaster(master, line.getString(6));
			stepContext().putLong(LAST_MASTER, master.getOid());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementIterationWriter() {
		return (LineWriter) line -> {
			Element element = (Element) line.getTargetEntity();
			setMaster(element, ElementMaster.class);
			partService.loadPart(element, line.getString(11));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addElementToElementMasterLinkWriter() {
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
			if (StringUtils.isBlank(master.getNumber())) {
				master.setNumber(master.getName());
			}
			services.containerService().setContainer(master, domain());
			services.typeManagedService().setType(master, line.getString(3));
			documentService.loadDocMaster(master, line.getString(4));
			stepContext().putLong(LAST_MASTER, master.getOid());
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addDocIterationWriter() {
		return (LineWriter) line -> {
			Document document = (Document) line.getTargetEntity();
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
			personUnicityValidator.validate(container(null), line.getTargetEntity(), null);
			services.userService().createPerson((Person) line.getTargetEntity(), null, line.getString(9));
		};
	}

	@Bean
	public ItemWriter<UpdateLineBean> addGroupMemberWriter() {
		return (LineWriter) line -> services.principalsService().addUsersInGroup(
				((GroupAccountLink) line.getTargetEntity()).getRoleA(),
				services.principalsService().getAccountByLogin(line.getString(2)));
	}

	@Bean
	public ItemWriter<UpdateLineBean> removeGroupMemberWriter() {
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
		return (LineWriter) line -> services.principalsService().addPermissionsToRole(
				services.principalsService().getRoleByKey(container(line.getString(6)), line.getString(1)),
				Collections.singletonList(services.principalsService().getPermissionByName(line.getString(2))),
				line.getString(3), line.getString(4), line.getString(5));
	}

	@Bean
	public ItemWriter<UpdateLineBean> addUserToRoleWriter() {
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
			services.organisationService().createOrganizationWithAccount(org,
					services.typeService().getTypeByLogicalPath(line.getString(14), false, org.getContainer()),
					org.getContainer(), line.getString(16));
		};
	}

	/**
	 * The parent folder is found by its path in the job's domain.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addFolderWriter() {
		return (LineWriter) line -> services.folderService().createFolder(
				services.folderService().getFolderByPath(container(null), line.getString(1), false), line.getString(2),
				Collections.emptyMap());
	}

	/**
	 * The preference belongs to the account of the login column.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> addPreferenceWriter() {
		return (LineWriter) line -> {
			Preference preference = (Preference) line.getTargetEntity();
			preference.setOwner(new CompositeForeignKey(services.principalsService().getAccountByLogin(line.getString(1))));
			services.preferencesService().create(preference, preference.getContainer().getPath());
		};
	}
}
