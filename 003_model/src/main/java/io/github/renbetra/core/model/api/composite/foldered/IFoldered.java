package io.github.renbetra.core.model.api.composite.foldered;

import io.github.renbetra.core.model.api.composite.IContained;

/**
 * A contained object filed in a folder of its container.
 */
public interface IFoldered extends IContained {

	FolderInfo getFolderInfo();

	void setFolderInfo(FolderInfo folderInfo);
}
