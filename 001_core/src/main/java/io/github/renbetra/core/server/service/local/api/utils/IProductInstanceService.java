package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.utils.ProductInstanceQuerySpec;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * A product can belong to several categories. getCategories returns a list, addProductToCategory
 * attaches one with its own effectivity window and locale, and deleteFromCategory detaches one.
 * setProductMasterCategory declares no checked exception, unlike the other category operations.
 * Both getProducts overloads return a PageResult shaped by the PageRequest; the second also takes
 * an ObjectCategory. existWithNumber and getByNumber look up a number within a given container.
 * updateProductDiscontinuationDate takes an end date separately from the effectivity start and
 * end.
 */
public interface IProductInstanceService
{
  /**
   * 
   * @param productToSave
   * @param productInstanceType
   * @param currentContainer
   * @throws VLVetoException
   * @throws VLException
   */
  public void createProduct(ProductInstance productToSave, Type productInstanceType, Container currentContainer) throws VLException, VLVetoException;

  /**
   * 
   * @param productToUpdate
   * @throws VLException
   */
  public void updateProduct(ProductInstance productToUpdate) throws VLException;

  /**
   * 
   * @param currentContainer
   * @param querySpec
   * @param realPageRequest
   * @return
   */
  public PageResult getProducts(Container currentContainer, ProductInstanceQuerySpec querySpec, PageRequest realPageRequest);


  /**
   * 
   * @param category
   * @param currentContainer
   * @param querySpec
   * @param realPageRequest
   * @return
   */
  public PageResult getProducts(ObjectCategory category, Container currentContainer, ProductInstanceQuerySpec querySpec, PageRequest realPageRequest);


  /**
   * 
   * @param currentPI
   * @param endDate
   * @param effectivityStartDate
   * @param effectivityEndDate
   * @throws VLVetoException
   * @throws VLException
   */
  public void updateProductDiscontinuationDate(ProductInstance currentPI, Date endDate, Date effectivityStartDate, Date effectivityEndDate) throws VLVetoException, VLException;

  /**
   * 
   * @param productInstance
   * @param currentContainer
   * @return
   * @throws VLException
   */
  public List<ObjectCategory> getCategories(ProductInstance productInstance, Container currentContainer) throws VLException;


  /**
   * 
   * @param productToDetachFromCategory
   * @param currentCategory
   * @throws VLException
   */
  public void deleteFromCategory(ProductInstance productToDetachFromCategory, ObjectCategory currentCategory) throws VLException;

  /**
   * 
   * @param productToUpdate
   * @param newCategory
   */
  public void setProductMasterCategory(ProductInstance productToUpdate, ObjectCategory newCategory);

  /**
   * 
   * @param productInstance
   * @param category
   * @param master
   * @param effectivityStartDate
   * @param effectivityEndDate
   * @param localeString
   * @throws VLException
   * @throws VLVetoException
   */
  public void addProductToCategory(ProductInstance productInstance, ObjectCategory category, boolean master, Date effectivityStartDate,
      Date effectivityEndDate, String localeString) throws VLException, VLVetoException;

  /**
   * 
   * @param newNumber
   * @param prodParentContainer
   * @return
   */
  public boolean existWithNumber(String newNumber, Container prodParentContainer);

  /**
   * 
   * @param newName
   * @param container
   * @return
   */
  public boolean existWithName(String newName, Container container);
  

  /**
   * 
   * @param oldNumber
   * @param currentContainer
   * @return
   */
  public ProductInstance getByNumber(String oldNumber, Container currentContainer);

}
