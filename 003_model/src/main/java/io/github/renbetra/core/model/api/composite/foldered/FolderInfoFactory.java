package io.github.renbetra.core.model.api.composite.foldered;

/**
 * Factory to create a folder info.
 */
public class FolderInfoFactory {

	private FolderInfoFactory() {}

	/**
	 * Create a folder info pointing at the given folder.
	 */
	public static FolderInfo createFolderInfo(Folder folder) {
		FolderInfo folderInfo = new FolderInfo();
		folderInfo.setFolder(folder);
		return folderInfo;
	}
}
