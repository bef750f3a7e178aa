package io.github.renbetra.core.server.service.local.api.kd.foldered;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Map;

/**
 * Folder creation, deletion, renaming and lookup. Path lookups take a container together with a
 * path string.
 */
public interface IFolderService {

	/**
	 *
	 * Create a folder in the given folder.
	 *
	 * if given params.get("path") id the path use this instead of given parent folder.
	 *
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 */
	public abstract Folder createFolder(Folder target, String folderName, Map<String, Object> params) throws VLVetoException, VLException, VLObjectNotFoundException;

	/**
	 *
	 * Delete the given folder and
	 * all its content.
	 *
	 * It delete fodler content such has Templates, Workflow Templates, Docuemnt, etc.
	 *
	 * This has to be used carefully by admins roles def.
	 *
	 * @param folder
	 * @throws VLException
	 * @throws VLVetoException
	 * @throws VLObjectNotFoundException
	 */
	public abstract void deleteFolder(Folder folder) throws VLObjectNotFoundException, VLVetoException, VLException;

	/**
	 * Return a folder for the given path
	 *
	 * @param container
	 * @param path
	 * @param autocreate
	 * @return
	 */
	public abstract Folder getFolderByPath(Container container, String path, boolean autocreate);

	/**
	 *
	 * ReName the given folder.
	 *
	 * Delete the folder then create one with the right name.
	 *
	 * @param folderToRename
	 * @param newName
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public abstract Folder renameFolder(Folder folderToRename, String newName) throws VLObjectNotFoundException, VLVetoException, VLException;

	/**
	 *
	 * Returns children of the given folder
	 *
	 * @param folder
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	public abstract List<Folder> getChildrenOf(Folder folder) throws VLObjectNotFoundException;

	/**
	 * Returns all content untyped and unpaged. IFolderedService has typed and paged variants.
	 */
	public abstract List<IFoldered> getFolderContent(Folder folder);

	/**
	 * Argument order is name first, then parent.
	 */
	public abstract boolean hasChildFolderWithName(String name, Folder parent);

	/**
	 * Declares no checked exception, unlike assignFolder.
	 */
	public abstract void moveFolder(Folder folder, String targetPath);

	/**
	 * The target is a path string, not a Folder.
	 */
	public abstract void assignFolder(IFoldered foldered, String targetFolderPath) throws VLException, VLObjectNotFoundException;

	/**
	 * Per-user folders are keyed by the login string.
	 */
	public abstract Folder getCheckoutFolder(String login);

	public abstract Folder getAssignmentsFolder(String login);

	/**
	 * Gives a count of the children that getChildrenOf would list.
	 */
	public abstract long countChildrenOf(Folder folder);

	/**
	 * Declares VLVetoException, so callers must handle a veto even on this lookup.
	 */
	public abstract Folder getContainerRootFolder(Container container) throws VLVetoException;

	/**
	 * Yes/no counterpart of getFolderByPath.
	 */
	public abstract boolean existFolderWithPath(Container container, String fullPath);
}
