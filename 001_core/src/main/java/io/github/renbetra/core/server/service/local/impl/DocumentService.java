/*
 * Documents and their masters are created or loaded here. Each path checks that the type starts
 * with ROOT_DOC_TYPE, resolves the target folder within the object's container, saves, and
 * publishes a PreCreateDocumentEvent before and a PostCreateDocumentEvent after the save.
 * createDocument runs in a transaction: it sets the master's type, prepares revision data linking
 * document and master, saves master then document, and only then requires the folder.
 * loadDocMaster and loadDocument reach their collaborators through CoreServicesLocator instead of
 * the directly injected services. A missing folder or wrong type ends the call with an exception.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.FolderInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.version.RevisionControlledFactory;
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.document.eventing.PostCreateDocumentEvent;
import io.github.renbetra.core.model.document.eventing.PreCreateDocumentEvent;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.content.IDocumentService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @category service implementation
 */
@Component("DocumentService")
public class DocumentService implements IDocumentService {

	/**
	 * Used as a prefix rule for document types. For example,
	 * "io.github.renbetra.doc.Document.Invoice" is accepted and "io.github.renbetra.other.Item" is
	 * vetoed.
	 */
	static String ROOT_DOC_TYPE = "io.github.renbetra.doc.Document";

	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Pre- and post-create events for both documents and masters go out through this publisher.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	@Autowired
	private IFolderService folderService;

	@Autowired
	private ITypeManagedService typeManagedService;

	/**
	 * Supplies container, folder, type, content and persistence services to loadDocMaster and
	 * loadDocument.
	 */
	@Autowired
	private CoreServicesLocator services;

	/**
	 * Create a new document and save the document master object linked to the content.
	 * 
	 * @param documentMaster
	 *            : document master object
	 * @param document
	 *            : document object
	 * @param type
	 *            : internal type of the document master
	 * @return saved document
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Document createDocument(DocumentMaster documentMaster, Document document, String folderPath, String type,
			Map<String, Object> attributes)
			throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {

		// assign type to doc master
		if (!type.startsWith(ROOT_DOC_TYPE)) {
			// The type is checked before anything is written, so "io.github.renbetra.other.Item"
			// is vetoed with nothing saved; a null type throws NullPointerException at startsWith.
			throw new VLVetoException("Wrong type assigned to object");
		}

		typeManagedService.setType(documentMaster, type);

		// init versionable
		Container container = services.containerService().getContainerOf(document);
		// RevisionControlledFactory.initializeRevisionControlledKnoers receives both objects
		// before either is saved, so whatever it sets goes into the first writes below.
		RevisionControlledFactory.initializeRevisionControlledKnoers(document, documentMaster);

		// fire pre create event
		publisher.publishEvent(new PreCreateDocumentEvent(documentMaster, null));

		// save it
		daoHelper.persistableDao().save(documentMaster);
		// Master is saved before the document is saved and flushed; the folder check follows these
		// writes, so a missing folder throws after them, and whether they are undone depends on
		// the transaction's rollback rules for VLException.
		daoHelper.persistableDao().saveAndFlush(document);

		// folder is mandatory
		Folder folder = folderService.getFolderByPath(container, folderPath, false);
		// A null from getFolderByPath, called with false as its last argument, is treated as no
		// folder at that path.
		if (folder == null) {
			throw new VLException("Folder is mandatory for document creation");
		}
		// the saved master is written again when the transaction ends
		documentMaster.setFolderInfo(FolderInfoFactory.createFolderInfo(folder));

		// fire post create event
		publisher.publishEvent(new PostCreateDocumentEvent(documentMaster, null));

		// Only the document is returned; the caller still holds the master it passed in.
		return document;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteDocument(Document document) throws VLException {

	}

	@Override
	public DocumentMaster loadDocMaster(DocumentMaster master, String folderPath)
			throws VLException, VLObjectNotFoundException {

		// fire pre create event
		publisher.publishEvent(new PreCreateDocumentEvent(master, null));

		// folder is mandatory
		Container container = services.containerService().getContainerOf(master);
		// The pre-create event has already been published when this check runs, so a missing
		// folder leaves listeners with a PreCreateDocumentEvent and no matching
		// PostCreateDocumentEvent.
		Folder folder = services.folderService().getFolderByPath(container, folderPath, false);
		if (folder == null) {
			throw new VLException("Folder is mandatory for document creation");
		}

		// assign folder
		services.folderService().assignFolder(master, folderPath);
		// assignFolder receives the path string, not the Folder found above, which served only as
		// the existence check.
		services.persistableService().saveAndFlush(master);

		// fire post create event
		publisher.publishEvent(new PostCreateDocumentEvent(master, null));

		return master;
	}

	@Override
	public Document loadDocument(Document doc, String folderPath)
			throws VLException, VLObjectNotFoundException, VLVetoException {

		// folder is mandatory
		Container container = services.containerService().getContainerOf(doc);
		Folder folder = services.folderService().getFolderByPath(container, folderPath, false);
		if (folder == null) {
			throw new VLException("Folder is mandatory for doc creation");
		}

		// assign to container
		ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
		// Container info is set on the caller's document before the type check, so a vetoed call
		// still leaves it changed.
		doc.setContainerInfo(containerInfo);

		// Type is taken from the master, which must implement ITypeManaged or a ClassCastException
		// follows; the document then gets the same logical path, e.g. a master typed
		// "io.github.renbetra.doc.Document.Invoice" gives the document that type.
		Type type = services.typeManagedService().getTypeOf((ITypeManaged) doc.getMaster());
		if (!type.getLogicalPath().startsWith(ROOT_DOC_TYPE)) {
			throw new VLVetoException("Wrong type assigned to object");
		}

		// assign type to doc
		services.typeManagedService().setType(doc, type.getLogicalPath());

		// Primary content is the default item for the container's path, attached before the
		// pre-create event so listeners see it.
		ContentItemPrimary contentItemPrimary = services.contentHolderService()
				.defaultContentItem(container.getPath());
		doc.setContentInfo(ContentInfoFactory.createContentInfo(contentItemPrimary));

		// fire pre create event
		publisher.publishEvent(new PreCreateDocumentEvent(doc, null));

		// This method carries no @Transactional annotation of its own, unlike createDocument.
		services.persistableService().saveAndFlush(doc);

		// fire post create event
		publisher.publishEvent(new PostCreateDocumentEvent(doc, null));

		return doc;
	}

}
