package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;

import java.util.List;

/**
 * Folders of a container, looked up by path, and their content.
 */
public interface IFolderRepository {

	boolean hasChildWithName(String name, Folder parent);

	boolean hasChildren(Folder folder);

	boolean hasContent(Folder folder);

	Folder getFolderByPath(Container container, String path, boolean withChildren);

	/**
	 * Updates the folder path held by the content of a renamed folder.
	 */
	void renameFolderedAfterFolderRename(Folder folder, String newFolderFullPath);

	List<Folder> getChildrenOf(Folder folder);

	List<IFoldered> getFolderContent(Folder folder);

	long countChildrenOf(Folder folder);

	Folder getContainerRootFolder(Container container);

	boolean existFolderWithPath(Container container, String folderPath);
}
