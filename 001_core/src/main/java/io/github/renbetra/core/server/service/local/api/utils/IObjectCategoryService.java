package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;

/**
 * Categories form a tree. create attaches a category under a parent, getParentOf returns a single
 * parent, and roots are listed per owner, type and container.
 */
public interface IObjectCategoryService {
	
	ObjectCategory getParentOf(ObjectCategory objectCategory);
	
	List<ObjectCategory> getChildrenOf(ObjectCategory objectCategory);

	/**
	 * 
	 * @param catToDelete
	 * @throws VLException
	 * @throws VLVetoException 
	 */
	void delete(ObjectCategory catToDelete) throws VLException, VLVetoException;
	
	/**
	 * A long count, so callers can check for children without loading the list from getChildrenOf.
	 */
	long getChildrenCount(ObjectCategory category);

	/**
	 * 
	 * @param categoryToSave
	 * @param parentCategory
	 * @param objectCategoryType
	 * @param owner
	 * @param currentContainer
	 * @throws VLVetoException
	 * @throws VLException
	 */
	void create(ObjectCategory categoryToSave, ObjectCategory parentCategory, 
	        Type objectCategoryType, Party owner, Container currentContainer) throws VLVetoException, VLException;

	/**
	 * 
	 * @param owner
	 * @param objectCategoryType
	 * @param currentContainer
	 * @return
	 */
	List<ObjectCategory> getRootCategories(Party owner, Type objectCategoryType, Container currentContainer);

	/**
	 * 
	 * @param number
	 * @return
	 */
	ObjectCategory getByNumber(String number);

	/**
	 * 
	 * @param searchText
	 * @param objectCategoryType
	 * @param owner
	 * @param container
	 * @return
	 */
	List<ObjectCategory> getByNameLike(String searchText, Type objectCategoryType, Party owner, Container container);

	/**
	 * 
	 * @param objectCategory
	 * @throws VLException
	 */
	void update(ObjectCategory objectCategory) throws VLException;
}
