/*
 * Finds the folder that holds a foldered object, and lists, pages or counts the objects of a given
 * class filed in a folder. Queries are built with Querydsl PathBuilder on the class given at run
 * time, using the properties oid and folderInfo.folder by name. Any class passed in therefore
 * needs those properties mapped for the query to work.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderedService;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Objects of a class are found in a folder through their folder info.
 */
@Component("FolderedService")
@SuppressWarnings({ "rawtypes", "unchecked" })
public class FolderedService implements IFolderedService {

	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Read from the stored object, so a detached or proxied one works too.
	 */
	@Override
	public Folder getFolderOf(IFoldered foldered) {
		// Built on getDomainClass rather than the runtime class, so the query targets the mapped
		// entity.
		PathBuilder entity = new PathBuilder(foldered.getDomainClass(), "entity");
		return (Folder) daoHelper.persistableDao().from(entity)
				.where(entity.get("oid").eq(foldered.getOid()))
				.singleResult(entity.get("folderInfo").get("folder", Folder.class));
	}

	@Override
	public String getFolderPathOf(IFoldered foldered) {
		Folder folder = getFolderOf(foldered);
		// Null when the object has no folder or no stored row matches its oid.
		return folder != null ? folder.getPath() : null;
	}

	@Override
	public <T extends IFoldered> Long countFolderContent(Folder folder, Class<T> clazz) {
		return contentQuery(folder, clazz).count();
	}

	@Override
	public <T extends IFoldered> PageResult getFolderContent(Folder folder, Class<T> clazz, PageRequest pageRequest)
			throws VLObjectNotFoundException {
		// Only this paged variant checks for a null folder.
		if (folder == null) {
			throw new VLObjectNotFoundException("Folder not found");
		}
		return daoHelper.persistableDao().readPage(contentQuery(folder, clazz), new PathBuilder(clazz, "entity"),
				pageRequest);
	}

	@Override
	public <T extends IFoldered> List<T> getFolderContent(Folder folder, Class<T> clazz) {
		return contentQuery(folder, clazz).list(new PathBuilder(clazz, "entity"));
	}

	private JPQLQuery contentQuery(Folder folder, Class<?> clazz) {
		PathBuilder entity = new PathBuilder(clazz, "entity");
		// The shared filter: the entity's folderInfo.folder must equal the given folder.
		return daoHelper.persistableDao().from(entity).where(entity.get("folderInfo").get("folder").eq(folder));
	}
}
