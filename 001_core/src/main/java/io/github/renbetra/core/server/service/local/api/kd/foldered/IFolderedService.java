package io.github.renbetra.core.server.service.local.api.kd.foldered;

import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Reads objects by the folder that holds them.
 */
public interface IFolderedService {

	/**
	 * getFolderPathOf below returns the path string instead of the Folder.
	 */
	public abstract Folder getFolderOf(IFoldered foldered);

	/**
	 *
	 * Return corresponding folder path of
	 * given foldered object.
	 *
	 * @param foldered
	 * @return
	 */
	public abstract String getFolderPathOf(IFoldered foldered);

	/**
	 *
	 * Count the number of instance of given class in
	 * the given folder.
	 *
	 * @param folder
	 * @param clazz
	 * @return
	 */
	public abstract <T extends IFoldered> Long countFolderContent(Folder folder, Class<T> clazz);

	/**
	 * Paged variant, and the only one here declaring VLObjectNotFoundException.
	 */
	public abstract <T extends IFoldered> PageResult getFolderContent(Folder folder, Class<T> clazz, PageRequest pageRequest) throws VLObjectNotFoundException;

	/**
	 * Unpaged typed list. countFolderContent returns a boxed Long.
	 */
	public abstract <T extends IFoldered> List<T> getFolderContent(Folder folder, Class<T> clazz);

}
