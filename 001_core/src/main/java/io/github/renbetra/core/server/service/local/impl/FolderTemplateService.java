/*
 * Builds folder trees from XML templates and manages the stored FolderTemplate records themselves.
 * Each populate call resolves a template by internal name through templatesQuery, downloads its
 * primary content and hands the bytes to generate, which parses them and walks the document
 * recursively with generateChildren. Folder lookups and creations go through the folder service,
 * and template persistence goes through the persistable DAO. Create, update, delete and populate
 * each publish a Pre event before the write and a Post event after it. Each call joins the
 * caller's transaction or starts one (REQUIRED).
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;
import io.github.renbetra.core.model.api.composite.QFolderTemplate;
import io.github.renbetra.core.model.api.composite.event.PostCreateFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PostDeleteFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PostPopulateFromFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PostUpdateFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PreCreateFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PreDeleteFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PrePopulateFromFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.event.PreUpdateFolderTemplateEvent;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderTemplateService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A folder template is stored as the primary content of a FolderTemplate, an XML document whose
 * root holds nested folder elements:
 * {@code <folderTemplate><folder name="Documents"><folder name="Invoices"/></folder></folderTemplate>}.
 * The pathToTemplate arguments name a template by its internal name, looked up in the container
 * and its parents. Folders that already exist are kept, so a template can be applied twice.
 */
@Component("FolderTemplateService")
@Transactional(propagation = Propagation.REQUIRED)
public class FolderTemplateService implements IFolderTemplateService {

	/**
	 * A relative XPath step, so it selects only the direct folder children of the node it is
	 * evaluated on; deeper levels are reached by recursion, not by this expression.
	 */
	private static final String FOLDER_NODES = "folder";

	/**
	 * Evaluated with the string form of xpath.evaluate, so the folder name is the text of the name
	 * attribute.
	 */
	private static final String FOLDER_NAME = "@name";

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private CoreServicesLocator services;

	/**
	 * Publishes the Pre and Post events that bracket each create, update, delete and populate in
	 * this class.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public void generateFolderStructureFor(Folder selectedFolder, byte[] content) throws VLException, VLVetoException {
		// The bytes are applied as given, with no template lookup and no populate events; the
		// folder's own container is used to resolve existing child paths.
		generate(selectedFolder, content, selectedFolder.getContainer());
	}

	@Override
	public void populateFolderStructureFromTemplate(Folder selectedFolder, String pathToTemplate) throws VLException, VLVetoException {
		// The folder's container serves both to find the template and to resolve child folder
		// paths.
		populateSubFolderStructure(selectedFolder.getContainer(), selectedFolder, pathToTemplate);
	}

	/**
	 * The template is applied under the root folder of the container.
	 */
	@Override
	public void populateContainerFolderStructure(Container container, String pathToTemplate) throws VLException, VLVetoException {
		Folder rootFolder = services.folderService().getContainerRootFolder(container);
		// Without a root folder there is nowhere to apply the template, so the call is vetoed
		// before the template is looked up.
		if (rootFolder == null) {
			throw new VLVetoException("Container has no root folder : " + container.getPath());
		}
		populateSubFolderStructure(container, rootFolder, pathToTemplate);
	}

	@Override
	public void populateSubFolderStructure(Container container, Folder selectedFolder, String pathToTemplate) throws VLException, VLVetoException {
		FolderTemplate template = getWithName(pathToTemplate, container);
		// A null result means no template of that name is visible from the container; this becomes
		// a veto rather than an error.
		if (template == null) {
			throw new VLVetoException("Folder template not found : " + pathToTemplate);
		}
		// Downloaded before the Pre event, so a failed download publishes no event.
		byte[] content = services.contentHolderService().downloadPrimaryContent(template);

		publisher.publishEvent(new PrePopulateFromFolderTemplateEvent(selectedFolder, pathToTemplate, container));
		// The Post event goes out only if generate returns normally; a parse or folder failure
		// leaves only the Pre event published.
		generate(selectedFolder, content, container);
		publisher.publishEvent(new PostPopulateFromFolderTemplateEvent(selectedFolder, pathToTemplate, container));
	}

	@Override
	public void generateFolderStructureFor(Container container, String pathToTemplate) throws VLException, VLVetoException {
		// Delegates unchanged to populateContainerFolderStructure.
		populateContainerFolderStructure(container, pathToTemplate);
	}

	/**
	 * The template must parse; it becomes the primary content of the new template.
	 */
	@Override
	public String createFolderTemplate(FolderTemplate folder, byte[] template, String targetContainerOid)
			throws VLVetoException, VLException, VLObjectNotFoundException {
		// Long.valueOf throws NumberFormatException for a non-numeric oid before any lookup
		// happens.
		Container container = daoHelper.persistableDao().findById(Long.valueOf(targetContainerOid), Container.class);
		if (container == null) {
			throw new VLObjectNotFoundException("Container not found : " + targetContainerOid);
		}
		// Parsed only to validate; the document is discarded and the raw bytes are what gets
		// stored.
		parse(template);

		// The container must be set first because createFolderTemplate(folder) reads it for the
		// duplicate-name check and for both events.
		services.containerService().setContainer(folder, container);
		services.contentHolderService().createPrimaryContent(folder, template, "text/xml", "_no_name_folder_template.xml",
				container.getPath());
		// Runs the name check, the events and the save; a name already in use raises VLException
		// at this point, after the primary content was created.
		createFolderTemplate(folder);
		return folder.getFullIdentifier();
	}

	@Override
	public void deleteFolderTemplate(Long oid) throws VLException {
		FolderTemplate template = daoHelper.persistableDao().findById(oid, FolderTemplate.class);
		if (template == null) {
			throw new VLException("Folder template not found : " + oid);
		}
		publisher.publishEvent(new PreDeleteFolderTemplateEvent(template));
		// The Pre event is published before the delete, so listeners still see the template as
		// stored.
		daoHelper.persistableDao().delete(template);
		publisher.publishEvent(new PostDeleteFolderTemplateEvent(template));
	}

	@Override
	public List<FolderTemplate> getFolderTemplates(Container container, boolean recursive) {
		QFolderTemplate template = new QFolderTemplate("entity");
		// The recursive flag becomes includeParents, which controls whether templates from parent
		// containers are included.
		return templatesQuery(template, container, recursive).list(template);
	}

	@Override
	public PageResult getFolderTemplates(Container container, boolean recursive, PageRequest pageRequest) {
		QFolderTemplate template = new QFolderTemplate("entity");
		// readPage applies the page request to the same base query the list variant uses.
		return daoHelper.persistableDao().readPage(templatesQuery(template, container, recursive), template, pageRequest);
	}

	/**
	 * Each folder element is created under the given folder, then its own folder elements under
	 * it.
	 */
	@Override
	public void generateChildren(final Node folderNode, final XPath xpath, final Folder folder, final Container container)
			throws VLException, VLVetoException {
		try {
			NodeList nodes = (NodeList) xpath.evaluate(FOLDER_NODES, folderNode, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				// Reads the name of the current folder element, which becomes the child's folder
				// name.
				String name = xpath.evaluate(FOLDER_NAME, nodes.item(i));
				Folder child;
				if (services.folderService().hasChildFolderWithName(name, folder)) {
					// The existing child is fetched by its full path, built as parent path +
					// separator + name; for example, under /Documents an element named Invoices
					// resolves /Documents, then the separator, then Invoices.
					child = services.folderService().getFolderByPath(container, folder.getPath() + Folder.PATH_SEPARATOR + name, false);
				}
				else {
					// A fresh child is created when none of that name exists, and the recursion
					// below then fills it.
					child = services.folderService().createFolder(folder, name, null);
				}
				// Recurses with the element itself as the context node, so recursion depth equals
				// the nesting depth of the template.
				generateChildren(nodes.item(i), xpath, child, container);
			}
		}
		catch (XPathExpressionException | VLObjectNotFoundException e) {
			// XPath and path-lookup failures are wrapped, so callers only ever see VLException or
			// VLVetoException.
			throw new VLException(e);
		}
	}

	@Override
	public boolean existWithName(String name, Container container) {
		QFolderTemplate template = new QFolderTemplate("entity");
		// Checks with includeParents true, so a name already used in a parent container also
		// counts as taken.
		return templatesQuery(template, container, true).where(template.internalName.eq(name)).exists();
	}

	@Override
	public void createFolderTemplate(FolderTemplate folderTemplate) throws VLException {
		Container container = folderTemplate.getContainer();
		if (existWithName(folderTemplate.getInternalName(), container)) {
			throw new VLException("Folder template with this name already exist : " + folderTemplate.getInternalName());
		}
		publisher.publishEvent(new PreCreateFolderTemplateEvent(folderTemplate, container));
		// Flushed at once, so database constraint errors surface here, before the Post event.
		daoHelper.persistableDao().saveAndFlush(folderTemplate);
		publisher.publishEvent(new PostCreateFolderTemplateEvent(folderTemplate, container));
	}

	/**
	 * The stored template of the same internal name takes the names, description and content of
	 * the given one.
	 */
	@Override
	public void updateFrom(FolderTemplate folderTemplate) throws VLException {
		// Looked up with parents included, so the stored template updated here may live in a
		// parent container of the one given.
		FolderTemplate stored = getWithName(folderTemplate.getInternalName(), folderTemplate.getContainer());
		if (stored == null) {
			throw new VLException("Folder template not found : " + folderTemplate.getInternalName());
		}
		publisher.publishEvent(new PreUpdateFolderTemplateEvent(stored));
		stored.setDisplayName(folderTemplate.getDisplayName());
		stored.setDescription(folderTemplate.getDescription());
		// Content is copied only when the given template carries content info; otherwise the
		// stored content stays as it was.
		if (folderTemplate.getContentInfo() != null) {
			stored.getPrimaryContent().populateFrom(folderTemplate.getPrimaryContent());
		}
		daoHelper.persistableDao().mergeAndFlush(stored);
		publisher.publishEvent(new PostUpdateFolderTemplateEvent(stored));
	}

	@Override
	public FolderTemplate getWithName(String name, Container container) {
		QFolderTemplate template = new QFolderTemplate("entity");
		// singleResult yields null when no template matches, which callers treat as not found.
		return templatesQuery(template, container, true).where(template.internalName.eq(name)).singleResult(template);
	}

	private JPQLQuery templatesQuery(QFolderTemplate template, Container container, boolean includeParents) {
		// The container condition is the only filter here; callers add name filters or paging on
		// top.
		return daoHelper.persistableDao().from(template)
				.where(ContainedUtils.parentContainerCondition(container, FolderTemplate.class, includeParents));
	}

	private void generate(Folder folder, byte[] content, Container container) throws VLException, VLVetoException {
		Document document = parse(content);
		// A new XPath instance is created for each generation and shared by the whole recursive
		// walk.
		generateChildren(document.getDocumentElement(), XPathFactory.newInstance().newXPath(), folder, container);
	}

	private Document parse(byte[] content) throws VLException {
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// DOCTYPE declarations are refused, so any template containing one fails to parse; a
			// parser without this feature throws from setFeature, which is also reported as an
			// invalid template.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
		}
		catch (Exception e) {
			// Only the message of the cause is kept; every failure, whether configuration or
			// parse, becomes the same VLException.
			throw new VLException("Invalid folder template : " + e.getMessage());
		}
	}
}
