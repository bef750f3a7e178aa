/*
 * Maintains a per-Container folder tree and the placement of foldered objects in it. The create,
 * delete, rename and assign operations check their inputs and throw VLVetoException on conflicts
 * before any event. They then publish a pre event, write through the persistable DAO and publish a
 * post event. Most read methods hand straight off to the folder DAO. A folder's path is built from
 * its parent's path plus its name, and renaming rewrites that path on the folder before the folder
 * DAO updates its contents.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.event.PostAssignFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PostCreateFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PostDeleteFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PostRenameFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PreAssignFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PreCreateFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PreDeleteFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PreRenameFolderEvent;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.FolderFactory;
import io.github.renbetra.core.model.api.composite.foldered.FolderInfo;
import io.github.renbetra.core.model.api.composite.foldered.FolderInfoFactory;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IFolderRepository;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("FolderService")
public class FolderService implements IFolderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FolderService.class);
	
	/**
	 * Supplies both the generic persistable DAO, used for saves and merges, and the folder DAO,
	 * used for path, child and content queries.
	 */
	@Autowired
	private DAOLocator daoHelper;
	
	/**
	 * Resolves which Container owns a folder or foldered object; create, rename and assign all
	 * take their scope from it.
	 */
	@Autowired
	private IContainedService containerService;
	
	/**
	 * Answers the child and content checks in createFolder and deleteFolder.
	 */
	@Autowired
	private IFolderRepository folderRepository;
	
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/** {@inheritDoc} */
	@Override
	public Folder createFolder(
			Folder parent, 
			String folderName, 
			Map<String, Object> attributes) 
			throws VLVetoException, VLException, VLObjectNotFoundException {
		
		// The parent is required because both the new path and the container come from it.
		Assert.notNull(parent);
		Assert.hasText(folderName);
		
		// retrieve the container of the object
		Container container = containerService.getContainerOf(parent);
		
		// test if folder already exist
		if(folderRepository.hasChildWithName(folderName, parent)) {
			// Two separate vetoes apply. This one rejects a sibling with the same name; the check
			// below rejects the computed path if it exists anywhere in the container.
			throw new VLVetoException("Parent folder already have a child with same name : "+folderName);
		}
		
		// create container info
		ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
		
		// compute the path
		Folder newFolder = FolderFactory.createNewFolder(folderName, parent.getPath());
		// The parent link and container info are set before the path check and the pre event, so
		// listeners receive a fully placed folder.
		newFolder.setParent(parent);
		newFolder.setContainerInfo(containerInfo);
		
		if(existFolderWithPath(container, newFolder.getPath())) {
			throw new VLVetoException("Same folder already exist : "+newFolder.getPath());
		}
		
		// Pre create event
		publisher.publishEvent(new PreCreateFolderEvent(newFolder, container));
		
		// persist the newly created folder
		daoHelper.persistableDao().saveAndFlush(newFolder);
		
		// The parent is marked non-leaf and given the child only after saveAndFlush has stored the
		// new folder. The merge below then writes the new folder again with that link in place.
		parent.setLeaf(false);
		parent.addChild(newFolder);
		
		// merge the new folder once attached to its parent
		daoHelper.persistableDao().mergeAndFlush(newFolder);
		
		// publish an post create event
		publisher.publishEvent(new PostCreateFolderEvent(newFolder, null));
		
		return newFolder;
	}

	/** {@inheritDoc} */
	@Override
	public void deleteFolder(Folder folder) throws VLObjectNotFoundException, VLVetoException, VLException {
		Assert.notNull(folder);
		// can not delete folder having children
		if(folderRepository.hasChildren(folder)) {
			// Every veto comes before the pre event, so listeners only see deletions that go
			// ahead.
			throw new VLVetoException("Can not delete non empty folder!");
		}
		
		// can not delete non empty folder
		if(folderRepository.hasContent(folder)) {
			throw new VLVetoException("Can not delete non empty folder!");
		}
			
		// can not delete root folder
		if(folder.getParent() == null) {
			// A folder with no parent counts as a root and can never be removed through this
			// method.
			throw new VLVetoException("Can not delete root folder");
		}
		
		// pre delete event
		publisher.publishEvent(new PreDeleteFolderEvent(folder, null));
		
        // remove folder from parent children
        Folder parent = folder.getParent();
        // The folder is removed by detaching it from its parent and merging the parent; there is
        // no delete call on the folder itself.
        parent.removeFolder(folder);
        
        // persist parent folder with no children with given name
        daoHelper.persistableDao().mergeAndFlush(parent);
	
        // post delete event
        publisher.publishEvent(new PostDeleteFolderEvent(folder, null));
	}

	
	/** {@inheritDoc} */
	@Override
	public Folder getFolderByPath(Container container, String path, boolean withChildren) {
		// withChildren is passed through unchanged; the DAO decides what loading it implies.
		return daoHelper.folderDao().getFolderByPath(container, path, withChildren);
	}

	/** {@inheritDoc} */
	@Override
	public Folder renameFolder(Folder toRenameFolder, String newName) throws VLObjectNotFoundException, VLVetoException, VLException {
		Assert.notNull(toRenameFolder);
		
		// Rejects null, empty and any name holding a forward or back slash, because the name
		// becomes the last path segment.
		if(StringUtils.isEmpty(newName) || newName.contains("/") || newName.contains("\\")) {
			throw new VLVetoException("Invalid folder name");
		}
		
		// oldPath is kept for the post event, since the folder's path is overwritten before that
		// event fires.
		String oldPath = toRenameFolder.getPath();
		String newFolderFullPath = toRenameFolder.getPath();
		// Replaces the last segment: for path "/a/b/old" and name "new", the prefix "/a/b" gives
		// "/a/b/new". A path with no "/" makes lastIndexOf return -1, and substring then throws.
		newFolderFullPath = newFolderFullPath.substring(0, newFolderFullPath.lastIndexOf("/")) + "/" + newName;
		
		// A folder with the same full path anywhere in the container vetoes the rename.
		if(!newFolderFullPath.equals(oldPath)
				&& existFolderWithPath(containerService.getContainerOf(toRenameFolder), newFolderFullPath)) {
			throw new VLVetoException("Same folder already exist : "+newFolderFullPath);
		}
		
		// pre rename event
		publisher.publishEvent(new PreRenameFolderEvent(toRenameFolder, newFolderFullPath, null));
		
		// Name and path are changed together on the given object before the merge. The merge
		// result, not the argument, is what the post event receives and what the method returns.
		toRenameFolder.setName(newName);
		toRenameFolder.setPath(newFolderFullPath);
		Folder renamed = daoHelper.persistableDao().mergeAndFlush(toRenameFolder);
		
		// change path in sub objects
		daoHelper.folderDao().renameFolderedAfterFolderRename(toRenameFolder, newFolderFullPath);
		
		// post rename event
        publisher.publishEvent(new PostRenameFolderEvent(renamed, oldPath, null));
        
		return renamed;
	}

	
	/** {@inheritDoc} */
	@Override
	public List<Folder> getChildrenOf(Folder folder) throws VLObjectNotFoundException {
		return daoHelper.folderDao().getChildrenOf(folder);
	}

	/** {@inheritDoc} */
	@Override
	public List<IFoldered> getFolderContent(Folder folder) {
		return daoHelper.folderDao().getFolderContent(folder);
	}

	/** {@inheritDoc} */
	@Override
	public void moveFolder(Folder folder, String targetPath) {
		throw new NotImplementedException();
	}

	/** {@inheritDoc} */
	@Override
	public void assignFolder(IFoldered foldered, String parentPath) throws VLException, VLObjectNotFoundException {
		// The container comes from the foldered object itself. The parent folder must exist at
		// parentPath in that container; otherwise VLObjectNotFoundException is thrown before any
		// event.
		Container container = containerService.getContainerOf(foldered);
		
		Folder parentFolder = getFolderByPath(container, parentPath, false);
		if(parentFolder == null) {
			throw new VLObjectNotFoundException("Folder not found : "+parentPath);
		}
		
		// pre assign event
		publisher.publishEvent(new PreAssignFolderEvent(parentFolder, foldered, null));
		
		// New folder info and container info are built from the factories and replace whatever the
		// object held.
		FolderInfo folderInfo = FolderInfoFactory.createFolderInfo(parentFolder);
		foldered.setFolderInfo(folderInfo);
		
		ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
		foldered.setContainerInfo(containerInfo);
		
		// Only objects that already have an oid are merged. An object without one is changed in
		// memory only, yet the post event is still published.
		if(((Persistable) foldered)._getOid() != null) {
			daoHelper.persistableDao().mergeAndFlush((Persistable) foldered);
		}
		
		// post assign event
        publisher.publishEvent(new PostAssignFolderEvent(foldered, null));
	}

	/** {@inheritDoc} */
	@Override
	public Folder getCheckoutFolder(String userName) {
		Folder folder = null;
		if(StringUtils.isEmpty(userName)) {
			String s = "workspace/username/workingItems";
		}
		
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Folder getAssignmentsFolder(String userName) {
		Folder folder = null;
		if(StringUtils.isEmpty(userName)) {
			return null;
		}else {
			"/Workspaces/".concat(userName).concat("/assigments");
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public long countChildrenOf(Folder folder) {
		return daoHelper.folderDao().countChildrenOf(folder);
	}

	/** {@inheritDoc} */
	@Override
	public Folder getContainerRootFolder(Container container) throws VLVetoException {
		return daoHelper.folderDao().getContainerRootFolder(container);
	}

	
	/** {@inheritDoc} */
	@Override
	public boolean existFolderWithPath(Container container, String folderPath) {
		// createFolder and renameFolder use this for their container-wide path veto.
		return daoHelper.folderDao().existFolderWithPath(container, folderPath);
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasChildFolderWithName(String name, Folder parent) {
		
		// Asks the same question as folderRepository.hasChildWithName in createFolder, but answers
		// it through the folder DAO.
		return daoHelper.folderDao().hasChildWithName(name, parent);
	}

}
