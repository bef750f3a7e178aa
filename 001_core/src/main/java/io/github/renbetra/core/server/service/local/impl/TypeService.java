/*
 * Manages a tree of types inside a container, with these steps: creating root and sub types,
 * giving each a logical path made from its parent's path and its logical name, copying a parent's
 * soft attribute links to a new subtype as inherited, attaching lifecycles and initialisation
 * rules, enabling, disabling or deleting whole subtrees, and paged or single lookups. Many methods
 * first refresh the given entity through the persistable DAO and then merge and flush the changes.
 * Type queries go to the type DAO and generic ones to the persistable DAO, both obtained from
 * DAOLocator. Container assignment is delegated to the contained service and soft attribute lookup
 * to the soft attributes service. The six-argument createType runs the four-argument one first, so
 * the type is already saved when the rule and lifecycle steps refresh it.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.rule.QInitialisationRule;
import io.github.renbetra.core.model.api.typed.ColStatus;
import io.github.renbetra.core.model.api.typed.QObjectLinkType;
import io.github.renbetra.core.model.api.typed.QType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLink;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ISoftAttributesService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.TypeManagedUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A service that manages types and link types
 *
 *
 */
@Component("TypeService")
public class TypeService implements ITypeService {

  /** The Constant LOGGER. */
  private static final Logger LOGGER = LoggerFactory.getLogger(TypeService.class);

  /** Application Container logical path */
  private static final String APPLICATION_CONTAINER_PATH = "io.github.renbetra.container.Application";

  /** Container link type logical path */
  private static final String CONTAINER_LINK_TYPE_PATH = "io.github.renbetra.objectLink.ContainerLink";

  /** The dao helper. */
  @Autowired
  private DAOLocator daoHelper;

  /** The soft attributes service. */
  @Autowired
  private ISoftAttributesService softAttributesService;

  /** The contained service. */
  @Autowired
  private IContainedService cs;

  /**
   * Creates the given type, as a root type or as a subtype of the given parent.
   *
   * @param type
   */
  @Override
  public void createType(Type type, String parentLogicalPath, Container container, Map<String, Object> attributes)
      throws VLException, VLVetoException {
    // Type and container are required, but the attribute map may be null or empty.
    Assert.notNull(type);
    Assert.notNull(container);

    // The map is used only as a flag: its entries are never read here, and a non-empty map only
    // turns on the soft attribute inheritance step below.
    boolean addSoftAttributes = attributes != null && !attributes.isEmpty();

    // root type
    if (StringUtils.isBlank(parentLogicalPath)) {
      LOGGER.debug("Adding a root type : " + parentLogicalPath);
      // A root type's path is its logical name passed through removeEndSlash, and its parent is
      // cleared explicitly.
      type.setLogicalPath(TypeManagedUtils.removeEndSlash(type.getLogicalName()));
      type.setParent(null);

      // The container is set before saving, so the row is written with its container already
      // assigned.
      cs.setContainer(type, container);

      daoHelper.persistableDao().saveAndFlush(type);
    } else {

      // sub type
      LOGGER.debug("Adding a subtype to parent : " + parentLogicalPath);

      // get parent type
      String realParentPath = parentLogicalPath;
      realParentPath = TypeManagedUtils.removeEndSlash(realParentPath);
      // The parent is looked up in the same container with its children loaded (withChildren
      // true), using the normalised path.
      Type parent = daoHelper.typeDao().getTypeByLogicalPath(realParentPath, true, container);

      // A missing parent aborts before anything is saved, so the new type stays unpersisted.
      if (parent == null) {
        throw new VLException("Parent type not found : " + realParentPath);
      }

      cs.setContainer(type, container);

      // The subtype path is the normalised parent path, a slash and the logical name: parent path
      // "Part" with logical name "Screw" gives "Part/Screw".
      String thalogicalPath = realParentPath + "/" + type.getLogicalName();
      type.setLogicalPath(thalogicalPath);
      // The subtype is saved and flushed first, then added to the parent's subtypes, and the
      // parent is merged so the new relation is stored.
      daoHelper.persistableDao().saveAndFlush(type);
      parent.addSybType(type);
      daoHelper.persistableDao().merge(parent);
    }

    // Inheritance only happens for subtypes. The parent path is read through type.getParent(), so
    // this step relies on the parent link existing after the save and merge above.
    if (addSoftAttributes && !StringUtils.isBlank(parentLogicalPath)) {
      List<TypeSoftAttributeDefinitionLink> links =
          softAttributesService.getTypeSoftAttributes(type.getParent().getLogicalPath(), false, container);

      // copy soft attributes
      if (links != null) {
        // Each parent link is copied and marked INHERITED. Role A is pointed at the new type and
        // role B at the same definition the original link used.
        for (TypeSoftAttributeDefinitionLink link : links) {
          TypeSoftAttributeDefinitionLink newLink = link.copy();
          newLink.setStatus(ColStatus.INHERITED);
          newLink.setRoleA(type);
          newLink.setRoleB(link.getRoleB());
          // The links are saved without a flush, so they reach the database at the next flush or
          // commit.
          daoHelper.persistableDao().save(newLink);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @throws VLVetoException
   */
  @Override
  public Type createType(Type type, LifecycleMaster lifecycleMaster, InitialisationRule rule, Container container,
      String parentLogicalPath, Map<String, Object> attributes) throws VLException, VLVetoException {
    Assert.notNull(type);
    Assert.notNull(container);

    // The base createType persists the type. setInitialisationRule and setLifecycle then refresh
    // it, so it must already be saved.
    createType(type, parentLogicalPath, container, attributes);

    if (rule != null) {
      setInitialisationRule(type, rule);
    }

    if (lifecycleMaster != null) {
      // The default state is passed as null, so a type created this way gets a lifecycle but no
      // default lifecycle state.
      setLifecycle(type, lifecycleMaster, null);
    }

    return type;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Type setLifecycle(Type type, LifecycleMaster lifecycle, String defaultState) throws VLException {
    Assert.notNull(type);
    Assert.notNull(lifecycle);

    // The type and the lifecycle are both refreshed, so that managed instances are linked and
    // merged.
    Type persistentType = daoHelper.persistableDao().refresh(type);
    LifecycleMaster persistentLifecycleMaster = daoHelper.persistableDao().refresh(lifecycle);

    // Only the refreshed type is checked for null.
    if (persistentType == null) {
      throw new VLException("Object to update can not found");
    }

    persistentType.setLifecycleMaster(persistentLifecycleMaster);
    // A blank default state is stored as null, so "" and "  " never become a state name.
    persistentType.setDefaultLifecycleState(StringUtils.isBlank(defaultState) ? null : defaultState);

    daoHelper.persistableDao().mergeAndFlush(persistentType);
    return persistentType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Type setInitialisationRule(Type type, InitialisationRule rule) throws VLException {

    Assert.notNull(type);
    Assert.notNull(rule);

    Type persistentType = daoHelper.persistableDao().refresh(type);
    InitialisationRule persistentrule = daoHelper.persistableDao().refresh(rule);

    if (persistentType == null) {
      throw new VLException("Object to update can not be null");
    }

    persistentType.setInitialisationRule(rule);
    daoHelper.persistableDao().mergeAndFlush(persistentrule);
    return persistentType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public InitialisationRule getTypeInitialisationRule(Type type, Container container) {
    Assert.notNull(type);

    Type persistentType = daoHelper.persistableDao().refresh(type);
    // A type without a rule maps to -1, which makes the method return null before any query runs.
    Long ruleOid = (persistentType.getInitialisationRule() != null
        ? persistentType.getInitialisationRule().getOid().longValue() : -1L);

    if (ruleOid < 0) {
      return null;
    }

    QInitialisationRule rule = QInitialisationRule.initialisationRule;
    JPQLQuery query = daoHelper.persistableDao().from(rule);
    query = query.where(rule.oid.eq(ruleOid));
    // The rule is reloaded by its oid through a Querydsl query rather than returned from the
    // refreshed type's association.
    return query.singleResult(rule);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LifecycleMaster getTypeLifecycleMaster(Type type, Container container) {
    Assert.notNull(type);
    return daoHelper.typeDao().getTypeLifecycleMaster(type);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInstanciable(Type type, boolean instanciable, Container container) throws VLException {
    Type persistentType = daoHelper.persistableDao().refresh(type);
    persistentType.setInstanciable(instanciable);
    daoHelper.persistableDao().mergeAndFlush(type);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Type getTypeByLogicalPath(String logicalPath, Boolean withChildren, Container container) {
    if (StringUtils.isBlank(logicalPath)) {
      return null;
    }
    // The trailing slash is stripped, so "Part/Screw/" and "Part/Screw" look up the same stored
    // path. A blank path returns null above without querying.
    logicalPath = TypeManagedUtils.removeEndSlash(logicalPath);
    return daoHelper.typeDao().getTypeByLogicalPath(logicalPath, withChildren, container);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Type getTypeById(Long id, Boolean withChildren) {
    return daoHelper.typeDao().getTypeById(id, withChildren);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Type> instanciableSubTypes(Type type, boolean includeParent) {
    Type persistentType = daoHelper.persistableDao().refresh(type);
    // The container passed to the DAO is taken from the persisted type, not supplied by the
    // caller.
    return daoHelper.typeDao().instanciableSubTypes(type, persistentType.getContainer(), includeParent);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Type> instanciableSubTypes(Type type, Container container, boolean includeParentItems) {
    Type persistentType = daoHelper.persistableDao().refresh(type);
    // Like the two-argument overload, the DAO gets the persisted type's container.
    return daoHelper.typeDao().instanciableSubTypes(type, persistentType.getContainer(), includeParentItems);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Type> subTypesOf(Type type, Container container, boolean includeParentItems) {
    return daoHelper.typeDao().subTypesOf(type, container, includeParentItems);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Type> subTypesOfRecursive(Type type, Container container, boolean includeParentItems) {
    // This delegates to the DAO's recursive variant, which covers the whole subtree rather than
    // direct children only.
    return daoHelper.typeDao().subTypesOfRecursif(type, container, includeParentItems);
  }

  /**
   * This service deletes this type from the data model and recursively also all its sub types
   *
   * @param type
   * @throws VLException
   */
  @Override
  public void deleteType(Type type, Container container) throws VLException {

    // A type that no longer exists is a silent no-op. Any exception during deletion is reported as
    // a VLException with a fixed message.
    Type persistentType = daoHelper.persistableDao().refresh(type);
    if (persistentType != null) {
      try {
        deleteSilently(persistentType, container);
      } catch (Exception e) {
        throw new VLException("This object can not be deleted");
      }
    }
  }

  /**
   * This service deletes this type from the data model and recursively also all its sub types without check errors.
   *
   * @param rootType
   * @throws VLException
   */
  private void deleteSilently(Type rootType, Container container) throws VLException {
    // Children, parent-container items included, are deleted first, depth-first, so each type is
    // removed only after its whole subtree.
    List<Type> children = subTypesOf(rootType, container, true);
    if (!CollectionUtils.isEmpty(children)) {
      for (Type child : children) {
        deleteSilently(child, container);
      }
    }

    // delete all soft attributes links
    List<TypeSoftAttributeDefinitionLink> links =
        softAttributesService.getTypeSoftAttributes(rootType.getLogicalPath(), false, container);
    if (CollectionUtils.isNotEmpty(links)) {
      for (TypeSoftAttributeDefinitionLink link : links) {
        daoHelper.persistableDao().delete(link);
      }
    }

    // delete type
    daoHelper.persistableDao().delete(rootType);
  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public void enableType(Type type, Boolean withChildren, Container container) throws VLException {
    Type persistentType = daoHelper.persistableDao().refresh(type);
    if (persistentType != null) {
      persistentType.setEnabled(true);
      daoHelper.persistableDao().mergeAndFlush(type);

      // withChildren is a Boolean, so a null value throws NullPointerException on unboxing here.
      if (withChildren) {
        silentlyEnableChildren(type, container);
      }
    }
  }

  /**
   * Set all children enabled
   * 
   * @param type
   * @param container
   * @throws VLException
   */
  private void silentlyEnableChildren(Type type, Container container) throws VLException {
    // Each level is fetched with subTypesOf and each child is flushed on its own before the method
    // recurses into it. A deep tree therefore costs one query and one flush per type.
    List<Type> children = subTypesOf(type, container, true);
    if (!CollectionUtils.isEmpty(children)) {
      for (Type child : children) {
        child.setEnabled(true);
        daoHelper.persistableDao().mergeAndFlush(child);
        silentlyEnableChildren(child, container);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void disableType(Type type, Boolean withChildren, Container container) throws VLException {
    Type persistentType = daoHelper.persistableDao().refresh(type);
    if (persistentType != null) {
      persistentType.setEnabled(false);
      daoHelper.persistableDao().mergeAndFlush(type);

      if (withChildren) {
        // This mirrors enableType: the subtree is walked the same way, but every type is set to
        // disabled.
        silentlyDisableChildren(type, container);
      }
    }
  }

  /**
   * Set all children disabled
   * 
   * @param type
   * @param container
   * @throws VLException
   */
  private void silentlyDisableChildren(Type type, Container container) throws VLException {
    List<Type> children = subTypesOf(type, container, true);
    if (!CollectionUtils.isEmpty(children)) {
      for (Type child : children) {
        child.setEnabled(false);
        daoHelper.persistableDao().mergeAndFlush(child);
        silentlyDisableChildren(child, container);
      }
    }
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param container
   */
  @Override
  public Type updateType(Type type, Map<String, Object> attributes, Container container) throws VLException {
    Assert.notNull(type);
    // The stored type is loaded by oid and domain class. Only the descriptive and flag fields
    // below are copied from the argument; logical name, path, parent, container, lifecycle and
    // rule stay unchanged.
    Type persistentType = (Type) daoHelper.persistableDao().findById(type.getOid(), type.getDomainClass());

    if (persistentType == null) {
      throw new VLException("Type no found : " + type.getFullIdentifier());
    }

    persistentType.setDescription(type.getDescription());
    persistentType.setIconName(type.getIconName());
    persistentType.setIconPath(type.getIconPath());
    persistentType.setDisplayName(type.getDisplayName());
    persistentType.setEnabled(type.isEnabled());
    persistentType.setIsInstanciable(type.isInstanciable());
    persistentType.setI18nKey(type.getI18nKey());
    daoHelper.persistableDao().mergeAndFlush(persistentType);
    return persistentType;
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param expectedParentType
   * @param childType
   * @param container
   * @return
   */
  @Override
  public boolean isAssignable(String expectedParentType, String childType, Container container) {
    // If either name is blank the answer is false without a query. Otherwise both paths are
    // normalised before the DAO check.
    if (StringUtils.isBlank(expectedParentType) || StringUtils.isBlank(childType)) {
      return false;
    }
    return daoHelper.typeDao().isAssignable(TypeManagedUtils.removeEndSlash(expectedParentType),
        TypeManagedUtils.removeEndSlash(childType), container);
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param pageRequest
   * @param container
   * @return
   */
  @Override
  public PageResult allRootTypes(PageRequest pageRequest, Container container, boolean includeParentItems) {
    // Root types are those with no parent, limited to the container and, if requested, to items of
    // its parent containers. They are ordered by display name and read one page at a time.
    QType qType = new QType("entity");
    JPQLQuery query = daoHelper.persistableDao().from(qType);
    query = query.where(qType.parent.isNull().and(ContainedUtils.parentContainerCondition(container, Type.class, includeParentItems))).orderBy(
        qType.displayName.asc());
    return daoHelper.persistableDao().readPage(query, qType, pageRequest);
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param pageRequest
   * @param container
   * @return
   */
  @Override
  public PageResult allRootLinkTypes(PageRequest pageRequest, Container container, boolean includeParentItems) {
    // The query is the same as allRootTypes, but it runs over object link types.
    QObjectLinkType qType = new QObjectLinkType("entity");
    JPQLQuery query = daoHelper.persistableDao().from(qType);
    query = query.where(qType.parent.isNull().and(ContainedUtils.parentContainerCondition(container, Type.class, includeParentItems))).orderBy(
        qType.displayName.asc());
    return daoHelper.persistableDao().readPage(query, qType, pageRequest);
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param logicalName
   * @param container
   * @return
   */
  @Override
  public Type getTypeByLogicalName(String logicalName, Container container) {
    QType qType = new QType("entity");
    JPQLQuery query = daoHelper.persistableDao().from(qType);
    // Items of parent containers are always included here, and the match is on logical name, not
    // path.
    query =
        query.where(qType.logicalName.eq(logicalName).and(ContainedUtils.parentContainerCondition(container, Type.class,
            true)));
    return query.distinct().singleResult(qType);
  }

  /**
   * 
   * {@inheritDoc}
   *
   * @param logicalPaths
   * @param container
   * @return
   */
  @Override
  public List<Type> getTypesByLogicalPath(List<String> logicalPaths, Container container) {
    List<Type> types = new ArrayList<Type>();
    logicalPaths.forEach(logicalPath -> {
      String path = logicalPath;
      // Only the text before the first "#" is used: "Part/Screw#2" becomes "Part/Screw". A lone
      // "#" splits into an empty array, so it is passed on unchanged.
      if (logicalPath.split("#").length > 0) {
        path = logicalPath.split("#")[0];
      }
      // Unresolved paths add null, so the result keeps the input's size and order.
      types.add(getTypeByLogicalPath(path, false, container));
    });
    return types;
  }
}
