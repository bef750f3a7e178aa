/*
 * Manages product catalogs: creation with a type, container, owner and optional root category;
 * changes of owner and root category; deletion; and queries by type, owner, container and
 * lifecycle state. Methods that change an existing catalog reload their arguments through the
 * DAO's refresh first. Creation, owner reassignment and deletion wrap the write in pre and post
 * events sent through the application context. Ownership is stored as a composite foreign key
 * built from the owning party.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.shop.ProductCatalog;
import io.github.renbetra.core.model.shop.QProductCatalog;
import io.github.renbetra.core.model.shop.event.PostCreateProductCatalogEvent;
import io.github.renbetra.core.model.shop.event.PostDeleteProductCatalogEvent;
import io.github.renbetra.core.model.shop.event.PostReassignProductCatalogOwnerEvent;
import io.github.renbetra.core.model.shop.event.PreCreateProductCatalogEvent;
import io.github.renbetra.core.model.shop.event.PreDeleteProductCatalogEvent;
import io.github.renbetra.core.model.shop.event.PreReassignProductCatalogOwnerEvent;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IProductCatalogService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ProductCatalogService implements IProductCatalogService {

  /**
   * The application context serves as the event publisher for the catalog events.
   */
  @Autowired
  private ApplicationContext publisher;

  @Autowired
  private DAOLocator daoHelper;

  @Autowired
  private CoreServicesLocator services;

  @Override
  public void create(ProductCatalog catalog, ObjectCategory rootCategory, Type type, Party owner, Container container)
      throws VLVetoException, VLException {

    Assert.notNull(type);
    Assert.notNull(owner);
    Assert.notNull(catalog);

    QProductCatalog qproductCatalog = QProductCatalog.productCatalog;
    // Names must be unique within one container: the check compares the exact name only against
    // catalogs whose container equals the given one.
    boolean exist = daoHelper.persistableDao()
        .from(qproductCatalog)
        .where(
            qproductCatalog.name.eq(catalog.getName())
            .and(qproductCatalog.containerInfo.container.eq(container))
            )
        .exists();

    if (exist) {
      throw new VLVetoException("Category with this name already exist");
    }

    // set type
    services.typeManagedService().setType(catalog, type.getLogicalPath());

    // set container
    services.containerService().setContainer(catalog, container);

    // The owner is stored as a composite key derived from the party's full identifier.
    CompositeForeignKey key = new CompositeForeignKey(owner.getFullIdentifier());
    catalog.setOwner(key);

    // A null root category leaves the catalog's current root unchanged.
    if (rootCategory != null) {
      catalog.setCatalogRootCategory(rootCategory);
    }

    // creation
    publisher.publishEvent(new PreCreateProductCatalogEvent(catalog, null));
    // Type, container and owner are all set before the pre-create event, so listeners see a fully
    // populated catalog.
    daoHelper.persistableDao().saveAndFlush(catalog);
    publisher.publishEvent(new PostCreateProductCatalogEvent(catalog, null));
  }

  @Override
  public void create(ProductCatalog catalog, Type type, Party owner, Container container)
      throws VLVetoException, VLException {
    // Delegates to the five-argument create through the services locator, with no root category.
    services.productCatalogService().create(catalog, null, type, owner, container);
  }

  @Override
  public void assignRootCategory(ProductCatalog catalog, ObjectCategory rootCategory) throws VLVetoException, VLException {

    Assert.notNull(catalog);
    Assert.notNull(rootCategory);
    ProductCatalog refreshedcatalog = daoHelper.persistableDao().refresh(catalog);
    ObjectCategory refreshedrootCategory = daoHelper.persistableDao().refresh(rootCategory);
    // Only a category without a parent may become a catalog root, and it must be in the same
    // container as the catalog; container paths are compared without regard to case, so /Shop and
    // /shop match.
    if (refreshedrootCategory.getParent() != null) {
      throw new VLVetoException("Root category can not have parent");
    }

    Container ca = services.containerService().getContainerOf(refreshedrootCategory);
    Container cb = services.containerService().getContainerOf(refreshedcatalog);
    if (!ca.getPath().equalsIgnoreCase(cb.getPath())) {
      throw new VLVetoException("Must be in same container");
    }

    refreshedcatalog.setCatalogRootCategory(refreshedrootCategory);
    daoHelper.persistableDao().mergeAndFlush(refreshedcatalog);
  }

  @Override
  public void reassignOwner(ProductCatalog catalog, Party owner) throws VLException {

    Assert.notNull(catalog);
    Assert.notNull(owner);

    ProductCatalog refreshedcatalog = daoHelper.persistableDao().refresh(catalog);
    Party refreshedowner = daoHelper.persistableDao().refresh(owner);
    CompositeForeignKey key = new CompositeForeignKey(refreshedowner);
    // Both events carry the caller's catalog object rather than the refreshed one, together with
    // the refreshed owner; the pre event fires before the new key is set.
    publisher.publishEvent(new PreReassignProductCatalogOwnerEvent(catalog, refreshedowner, null));
    refreshedcatalog.setOwner(key);
    daoHelper.persistableDao().mergeAndFlush(refreshedcatalog);
    publisher.publishEvent(new PostReassignProductCatalogOwnerEvent(catalog, refreshedowner, null));
  }

  @Override
  public List<ProductCatalog> getAllCatalogs(Type type, Party owner, Container container, boolean includeParentItems) {

    Assert.notNull(type);
    Assert.notNull(owner);
    Assert.notNull(container);

    // Type and owner must match exactly; includeParentItems decides whether the container
    // condition also covers parent containers.
    QProductCatalog catalog = new QProductCatalog("entity");
    return daoHelper.persistableDao()
        .from(catalog)
        .where(
            catalog.typeInfo.type.eq(type)
            .and(catalog.owner.eq(new CompositeForeignKey(owner)))
            .and(ContainedUtils.parentContainerCondition(container, ProductCatalog.class, includeParentItems))
        )
        .list(catalog);
  }

  @Override
  public List<ProductCatalog> getAllCatalogs(Type type, Party owner, Container container, String state, boolean includeParentItems) {

    Assert.notNull(type);
    Assert.notNull(owner);
    Assert.notNull(container);

    // Same filter as the overload above, plus an exact match on the lifecycle's current state.
    QProductCatalog catalog = new QProductCatalog("entity");
    return daoHelper.persistableDao()
        .from(catalog)
        .where(
            catalog.typeInfo.type.eq(type)
            .and(catalog.owner.eq(new CompositeForeignKey(owner)))
            .and(ContainedUtils.parentContainerCondition(container, ProductCatalog.class, includeParentItems))
            .and(catalog.lifecycleInfo.currentState.eq(state))
        )
        .list(catalog);
  }

  @Override
  public List<ObjectCategory> getRootCategories(ProductCatalog productCatalog) {

    Assert.notNull(productCatalog);

    ProductCatalog refreshed = daoHelper.persistableDao().refresh(productCatalog);
    ObjectCategory rootCategory = refreshed.getCatalogRootCategory();
    // A catalog without a root yields an empty list; otherwise the result is the root's children,
    // not the root itself.
    if (rootCategory == null) {
      return new ArrayList<ObjectCategory>();
    }

    return services.objectCategoryService().getChildrenOf(rootCategory);
  }

  @Override
  public ObjectCategory getRootCategory(ProductCatalog productCatalog) {

    Assert.notNull(productCatalog);

    ProductCatalog refreshed = daoHelper.persistableDao().refresh(productCatalog);
    ObjectCategory rootCategory = refreshed.getCatalogRootCategory();

    return rootCategory;
  }

  @Override
  public void delete(ProductCatalog catalog) throws VLException {
    // The refreshed instance is deleted, while both events receive the catalog as it was passed
    // in.
    ProductCatalog refreshed = daoHelper.persistableDao().refresh(catalog);
    publisher.publishEvent(new PreDeleteProductCatalogEvent(catalog, null));
    daoHelper.persistableDao().delete(refreshed);
    publisher.publishEvent(new PostDeleteProductCatalogEvent(catalog, null));
  }

  @Override
  public boolean existCatalogWithName(String name, Party owner, Container container) {

    // Unlike the check in create, this one is scoped by owner and also searches parent containers.
    Assert.notNull(name);
    Assert.notNull(owner);
    Assert.notNull(container);

    QProductCatalog catalog = new QProductCatalog("entity");
    // Matches a catalog of exactly that name. Parent containers are always included.
    return daoHelper.persistableDao()
        .from(catalog)
        .where(
            catalog.owner.eq(new CompositeForeignKey(owner))
            .and(catalog.name.eq(name))
            .and(ContainedUtils.parentContainerCondition(container, ProductCatalog.class, true))
        )
        .exists();
  }
}
