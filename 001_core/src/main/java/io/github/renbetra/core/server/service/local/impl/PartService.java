/*
 * Persists parts: a master is placed in an existing folder of its own container, and an element
 * takes its container, type and default content from its master's folder and type. Both methods
 * set fields, publish a pre-create event, save with flush, publish a post-create event, and return
 * the instance they were given.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.contentHolder.ContentInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.eventing.PostCreateElementEvent;
import io.github.renbetra.core.model.part.eventing.PreCreateElementEvent;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.part.IPartService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("PartService")
public class PartService implements IPartService {

	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public ElementMaster loadPartMaster(ElementMaster elementMaster, String folderPath)
			throws VLException, VLObjectNotFoundException {

		Container container = elementMaster.getContainer();
		// The folder is looked up only to check that the path exists in the master's container;
		// the assignment below works from the path again, not from this object.
		Folder folder = services.folderService().getFolderByPath(container, folderPath, false);
		if (folder == null) {
			throw new VLException("Folder not found : " + folderPath);
		}

		services.folderService().assignFolder(elementMaster, folderPath);

		// creation
		publisher.publishEvent(new PreCreateElementEvent(elementMaster, null));
		// Saving sits between the two events, so pre-create listeners see the element before it is
		// written and post-create listeners see it after the flush.
		services.persistableService().saveAndFlush(elementMaster);
		publisher.publishEvent(new PostCreateElementEvent(elementMaster, null));

		return elementMaster;
	}

	@Override
	public Element loadPart(Element element, String folderPath)
			throws VLException, VLObjectNotFoundException, VLVetoException {

		// Both casts require the master to implement IFoldered and ITypeManaged; if it does not, a
		// ClassCastException ends the call before anything is saved.
		Folder folder = services.folderedService().getFolderOf((IFoldered)element.getMaster());

		ContainerInfo container = services.containerService().getContainerInfo(folder.getFullIdentifier());
		// The element gets a ContainerInfo built from the container of its master's folder, so it
		// lands in the same container as its master.
		ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container.getContainer());
		element.setContainerInfo(containerInfo);

		Type type = services.typeManagedService().getTypeOf((ITypeManaged)element.getMaster());
		services.typeManagedService().setType(element, type.getLogicalPath());

		// Content defaults to the primary item for that same container's path.
		ContentItemPrimary contentItemPrimary = services.contentHolderService().defaultContentItem(container.getContainer().getPath());
		element.setContentInfo(ContentInfoFactory.createContentInfo(contentItemPrimary));

		// creation
		publisher.publishEvent(new PreCreateElementEvent(element, null));
		services.persistableService().saveAndFlush(element);
		publisher.publishEvent(new PostCreateElementEvent(element, null));

		return element;
	}
}
