package io.github.renbetra.core.model.api.composite.foldered;

/**
 * Factory to create folders.
 */
public class FolderFactory {

	private FolderFactory() {}

	/**
	 * Create a new leaf folder under the given parent path: name "docs" under "/root" gives the
	 * path "/root/docs". Neither parent nor container is set.
	 */
	public static Folder createNewFolder(String name, String parentPath) {
		Folder folder = new Folder();
		folder.setName(name);
		folder.setPath(parentPath + Folder.PATH_SEPARATOR + name);
		folder.setLeaf(true);
		return folder;
	}
}
