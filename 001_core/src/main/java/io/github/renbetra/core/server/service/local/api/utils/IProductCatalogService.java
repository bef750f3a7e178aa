/*
 * Declares operations on product catalogs. They cover creating a catalog with or without a root
 * ObjectCategory, assigning a root category, changing the owner, listing catalogs by type, owner
 * and container, and deleting a catalog. The two create methods and assignRootCategory may throw a
 * veto exception as well as VLException. reassignOwner and delete declare only VLException.
 */
package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.shop.ProductCatalog;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;

public interface IProductCatalogService {

	
	/**
	 * Receives the root ObjectCategory along with the catalog, its type, owner and container.
	 */
	void create(ProductCatalog catalogToSave, ObjectCategory rootCategory, Type productCatalogType, Party oner, Container currentContainer) throws VLVetoException, VLException;
	
	/**
	 * Takes no root category; assignRootCategory accepts one for an existing catalog.
	 */
	void create(ProductCatalog catalogToSave, Type productCatalogType, Party oner, Container currentContainer) throws VLVetoException, VLException;

	/**
	 * 
	 * @param productCatalog
	 * @param catalogRootCategory
	 * @throws VLException
	 * @throws VLVetoException 
	 */
	void assignRootCategory(ProductCatalog productCatalog, ObjectCategory catalogRootCategory) throws VLVetoException, VLException;
	
	void reassignOwner(ProductCatalog productCatalog, Party newOwner) throws VLException;

	/**
	 * 
	 * @param productCatalogType
	 * @param currentOwner
	 * @param currentContainer
	 * @param filterOnParent
	 * @return
	 */
	List<ProductCatalog> getAllCatalogs(Type productCatalogType, Party currentOwner, Container currentContainer, boolean filterOnParent);

	/**
	 * Adds a catalog name filter to the other getAllCatalogs signature.
	 */
	List<ProductCatalog> getAllCatalogs(Type productCatalogType, Party currentOwner, Container currentContainer, String catalogName, boolean filterOnParent);

	/**
	 * The plural form returns a list of root categories, while the singular form returns one
	 * ObjectCategory.
	 */
	List<ObjectCategory> getRootCategories(ProductCatalog productCatalog);
	
	ObjectCategory getRootCategory(ProductCatalog productCatalog);

	/**
	 * 
	 * @param catalogToDelete
	 * @throws VLException
	 */
	void delete(ProductCatalog catalogToDelete) throws VLException;

	/**
	 * 
	 * @param code
	 * @param owner
	 * @param currentContainer
	 * @return
	 */
	boolean existCatalogWithName(String code, Party owner, Container currentContainer);
}
