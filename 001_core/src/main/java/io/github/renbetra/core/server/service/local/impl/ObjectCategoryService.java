/*
 * Manages a tree of categories, each scoped by a type, an owning party and a container. It offers
 * lookups by number, by name pattern, by parent, by children and by root, together with create,
 * update and delete. Create, update and delete are each bracketed by pre and post events published
 * through the application context. create keeps names unique per container and assigns the type,
 * container, owner key and a random number; a given parent must share the owner, type and
 * container before the child is linked to it. delete refuses categories that still have children
 * and detaches the category from its parent before removing it.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.classifiable.QObjectCategory;
import io.github.renbetra.core.model.api.classifiable.event.PostCreateObjectCategoryEvent;
import io.github.renbetra.core.model.api.classifiable.event.PostDeleteObjectCategoryEvent;
import io.github.renbetra.core.model.api.classifiable.event.PostUpdateObjectCategoryEvent;
import io.github.renbetra.core.model.api.classifiable.event.PreCreateObjectCategoryEvent;
import io.github.renbetra.core.model.api.classifiable.event.PreDeleteObjectCategoryEvent;
import io.github.renbetra.core.model.api.classifiable.event.PreUpdateObjectCategoryEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IObjectCategoryService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("ObjectCategoryService")
public class ObjectCategoryService implements IObjectCategoryService {

  @Autowired
  private ApplicationContext publisher;

  @Autowired
  private DAOLocator daoHelper;

  @Autowired
  private CoreServicesLocator services;

  /*
   * (non-Javadoc)
   * 
   * @see io.github.renbetra.core.server.service.local.api.utils.
   * IObjectCategoryService#getByNumber(java.lang.String)
   */
  @Override
  public ObjectCategory getByNumber(String number) {
    QObjectCategory qclass = QObjectCategory.objectCategory;
    // The number is the random UUID string assigned in create; the result is null when no category
    // matches.
    return daoHelper.persistableDao().from(qclass).where(qclass.number.eq(number)).singleResult(qclass);
  }

  /*
   * (non-Javadoc)
   * 
   * @see io.github.renbetra.core.server.service.local.api.utils.
   * IObjectCategoryService#getByNameLike(java.lang.String, Type, Party, Container)
   */
  @Override
  public List<ObjectCategory> getByNameLike(String name, Type type, Party owner, Container container) {
    Assert.notNull(name);
    Assert.notNull(type);
    Assert.notNull(container);
    Assert.notNull(owner);
    QObjectCategory qclass = QObjectCategory.objectCategory;
    // The name is used as a case-insensitive LIKE pattern, so the caller supplies any wildcards,
    // for example "fin%" matches "Finance". At most 10 results come back. The owner is compared as
    // a CompositeForeignKey built from the party.
    return daoHelper.persistableDao().from(qclass)
        .where(qclass.name.likeIgnoreCase(name).and(qclass.typeInfo.type.eq(type)).and(qclass.owner.eq(new CompositeForeignKey(owner)))
            .and(qclass.containerInfo.container.eq(container)))
        .limit(10)
        .list(qclass);
  }

  @Override
  public ObjectCategory getParentOf(ObjectCategory category) {
    Assert.notNull(category);
    QObjectCategory qclass = QObjectCategory.objectCategory;
    // Selects the parent of the row equal to the given category, so a root category yields null.
    return daoHelper.persistableDao().from(qclass).where(qclass.eq(category)).singleResult(qclass.parent);
  }

  @Override
  public List<ObjectCategory> getChildrenOf(ObjectCategory category) {
    Assert.notNull(category);
    QObjectCategory qclass = QObjectCategory.objectCategory;
    return daoHelper.persistableDao().from(qclass).where(qclass.parent.eq(category)).list(qclass);
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @see IObjectCategoryService#delete(io.github.renbetra.core.model.api.classifiable.ObjectCategory)
   */
  @Override
  public void delete(ObjectCategory category) throws VLException, VLVetoException {
    Assert.notNull(category);
    // If refresh yields null, the method does nothing and publishes no events.
    ObjectCategory cat = daoHelper.persistableDao().refresh(category);

    if (cat != null) {
      // The pre-delete event is published before the child check, so listeners receive it even
      // when the deletion is then vetoed because children exist.
      publisher.publishEvent(new PreDeleteObjectCategoryEvent(cat, null));

      if (getChildrenCount(category) > 0) {
        throw new VLVetoException("Can not delete not empty category");
      }

      // The category is first removed from its parent's collection, so the parent no longer refers
      // to the row that is about to be deleted.
      ObjectCategory parent = services.objectCategoryService().getParentOf(category);

      if (parent != null) {
        parent.removeCategory(category);
      }

      daoHelper.persistableDao().delete(cat);

      publisher.publishEvent(new PostDeleteObjectCategoryEvent(cat, null));
    }
  }

  @Override
  public long getChildrenCount(ObjectCategory category) {
    QObjectCategory qclass = QObjectCategory.objectCategory;
    // Counts direct children only, not deeper descendants.
    return daoHelper.persistableDao().from(qclass).where(qclass.parent.eq(category)).count();
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @see IObjectCategoryService#update(io.github.renbetra.core.model.api.classifiable.ObjectCategory)
   */
  @Override
  public void update(ObjectCategory cat) throws VLException {
    Assert.notNull(cat);
    // Only the name, description, i18n key and internal value are copied onto the persisted
    // instance; type, owner, container, parent and number are left as they were.
    ObjectCategory persistentOne = daoHelper.persistableDao().refresh(cat);
    persistentOne.setName(cat.getName());
    persistentOne.setDescription(cat.getDescription());
    persistentOne.setI18nKey(cat.getI18nKey());
    persistentOne.setInternalValue(cat.getInternalValue());

    // The pre event fires before mergeAndFlush and the post event fires after it, so post
    // listeners see the stored values.
    publisher.publishEvent(new PreUpdateObjectCategoryEvent(persistentOne, null));
    daoHelper.persistableDao().mergeAndFlush(persistentOne);
    publisher.publishEvent(new PostUpdateObjectCategoryEvent(persistentOne, null));
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @throws VLVetoException
   * @see IObjectCategoryService#create(ObjectCategory, ObjectCategory, Type, Party, Container)
   */
  @Override
  public void create(ObjectCategory category, ObjectCategory parent, Type type, Party owner, Container container) throws VLVetoException, VLException {
    Assert.notNull(type);
    Assert.notNull(owner);
    Assert.notNull(container);
    Assert.notNull(category);

    QObjectCategory qclass = QObjectCategory.objectCategory;


    // Names must be unique per container regardless of type or owner, compared without case: an
    // existing "Docs" blocks "docs" in the same container.
    boolean exists = daoHelper.persistableDao().from(qclass)
        .where(qclass.name.equalsIgnoreCase(category.getName()).and(qclass.containerInfo.container.eq(container)))
        .exists();
    if (exists) {
      throw new VLVetoException("A category with the same name already exists in this container.");
    }

    services.typeManagedService().setType(category, type.getLogicalPath());
    services.containerService().setContainer(category, container);
    // The owner key is built from the party's full identifier; the same-owner check below compares
    // this key's referenced identifier with the parent's.
    CompositeForeignKey key = new CompositeForeignKey(owner.getFullIdentifier());
    category.setOwner(key);
    // as for an organisation, a random UUID, by which getByNumber finds it
    category.setNumber(UUID.randomUUID().toString());

    // All three parent checks run before anything is persisted, so a veto leaves the database
    // unchanged.
    if (parent != null) {
      boolean sameowner = parent.getOwner().getReferencedFullIdentifier().equals(key.getReferencedFullIdentifier());
      if (!sameowner) {
        throw new VLVetoException("Categories should be owned by same party.");
      }

      boolean sametype = parent.getTypeInfo().getType().getFullIdentifier().equals(type.getFullIdentifier());
      if (!sametype) {
        throw new VLVetoException("Categories should have same type.");
      }

      boolean sameContainer = parent.getContainer().getPath().equals(container.getPath());
      if (!sameContainer) {
        throw new VLVetoException("Parent and children should be in same container.");
      }
    }
    if (parent != null) {
      // The child is saved first, giving it a persistent identity before it is added to the
      // reloaded parent's collection, and then the parent is merged.
      ObjectCategory par = daoHelper.persistableDao().refresh(parent);

      publisher.publishEvent(new PreCreateObjectCategoryEvent(category, type, null));
      daoHelper.persistableDao().saveAndFlush(category);
      par.addCategory(category);
      daoHelper.persistableDao().mergeAndFlush(par);
      publisher.publishEvent(new PostCreateObjectCategoryEvent(category, type, null));
    } else {
      // A root category gets an explicit null parent, which getRootCategories relies on through
      // its parent.isNull condition.
      category.setParent(null);
      publisher.publishEvent(new PreCreateObjectCategoryEvent(category, type, null));
      daoHelper.persistableDao().saveAndFlush(category);
      publisher.publishEvent(new PostCreateObjectCategoryEvent(category, type, null));
    }
  }

  @Override
  public List<ObjectCategory> getRootCategories(Party owner, Type type, Container container) {
    Assert.notNull(type);
    Assert.notNull(owner);
    Assert.notNull(container);
    QObjectCategory qclass = QObjectCategory.objectCategory;
    // The owner is matched on the key's identifier and domain class name fields, using the party's
    // oid and the canonical name of its domain class.
    return daoHelper.persistableDao().from(qclass)
        .where(
            qclass.parent.isNull()
                .and(qclass.owner.identifier.eq(owner.getOid()))
                .and(qclass.owner.domainClass.eq(owner.getDomainClass().getCanonicalName()))
                .and(qclass.typeInfo.type.eq(type))
                .and(qclass.containerInfo.container.eq(container)))
        .list(qclass);
  }

}
