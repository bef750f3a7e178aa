/*
 * Generic persistence for any IPersistable, mostly delegating straight to the persistable DAO from
 * the DAO locator. On top of that it adds three behaviours. Deletion marks IAsynchSuppressed
 * objects with a date and merges them instead of removing them. Attribute updates send plain
 * attributes to public one-argument setters found by reflection and prefixed ones to the
 * type-managed service. Lookup by full identifier takes both the id and the domain class from one
 * string.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.google.common.base.Predicates;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.EntityPathBase;

import io.github.renbetra.core.model.api.asynchDelete.IAsynchSuppressed;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.reflections.ReflectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("PersistableService")
public class PersistableService implements IPersistableService {

  @Autowired
  private DAOLocator daoHelper;

  @Autowired
  private ITypeManagedService typeManagedService;

  @Override
  public <T extends IPersistable> T findById(Long id, Class<?> clazz) {
    return daoHelper.persistableDao().findById(id, clazz);
  }

  @Override
  public <T extends IPersistable> T findById(String fullId) {
    // The full identifier carries both the numeric id and the domain class, so one string is
    // enough to reach the DAO.
    Long id = ObjectIdentifierUtils.getId(fullId);
    Class clazz = ObjectIdentifierUtils.getDomainClassOf(fullId);
    return daoHelper.persistableDao().findById(id, clazz);
  }

  @Override
  public <T extends IPersistable> IPersistable findByIdFetchType(Long id, Class<T> clazz){
    return daoHelper.persistableDao().findByIdFetchType(id, clazz);
  }

  @Override
  public <T extends IPersistable> List<T> findAll(Class<T> clazz){
    return daoHelper.persistableDao().findAll(clazz);
  }

  @Override
  public <T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> clazz) {
    return daoHelper.persistableDao().findAll(pageRequest, clazz);
  }

  @Override
  public <T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> clazz, String predicate) {
    // A null, empty or whitespace-only predicate falls back to the unfiltered paged query.
    if (StringUtils.isNotBlank(predicate)) {
      return daoHelper.persistableDao().findAll(pageRequest, clazz, predicate);
    }
    return daoHelper.persistableDao().findAll(pageRequest, clazz);
  }

  @Override
  public <T extends IPersistable> List<T> findAll(EntityPathBase<T> object, Predicate predicate) {
    return daoHelper.persistableDao().findAll(object, predicate);
  }

  @Override
  public <T extends IPersistable> void saveAndFlush(T persistable) throws VLException {
    daoHelper.persistableDao().saveAndFlush(persistable);
  }

  @Override
  public <T extends IPersistable> T mergeAndFlush(T persistable) throws VLException {
    return daoHelper.persistableDao().mergeAndFlush(persistable);
  }

  @Override
  public <T extends IPersistable> void delete(T persistable) throws VLException {

    // IAsynchSuppressed objects are stamped with the current time and merged, so the row stays;
    // all other objects are deleted through the DAO directly.
    if (persistable instanceof IAsynchSuppressed) {
      ((IAsynchSuppressed) persistable).markAsToDelete(new Date());
      daoHelper.persistableDao().merge(persistable);
    } else {
      daoHelper.persistableDao().delete(persistable);
    }
  }

  @Override
  public <T extends IPersistable> void updateAttributes(Long id, Class<T> clazz, Map<String, ObjectAttribute> attributes)
      throws VLVetoException, VLException {

    Assert.notNull(id);
    Assert.notNull(clazz);
    Assert.notNull(attributes);

    // The object is loaded first so that each setter runs on the instance merged at the end; an
    // unknown id fails the assertion below.
    IPersistable persistable = daoHelper.persistableDao().findById(id, clazz);
    Assert.notNull(persistable);

    // Whether soft attributes can be stored depends on the declared class passed in, not on the
    // loaded object's runtime type.
    boolean isTypeManaged = ITypeManaged.class.isAssignableFrom(clazz);
    Map<String, ObjectAttribute> softAttributes = new HashMap<>();

    if (attributes != null && attributes.size() > 0) {
      for (String key : attributes.keySet()) {
        // Keys with the dyn_att_ prefix are gathered for the type-managed service; every other
        // entry goes to a setter chosen by the attribute's own name, not its map key. For example,
        // entries keyed name and dyn_att_color call setName on the object and pass only
        // dyn_att_color on.
        if (key.startsWith("dyn_att_")) {
          softAttributes.put(key, attributes.get(key));
          continue;
        }
        updateHardAttribute(attributes.get(key), persistable);
      }
    }

    // update type attributes
    if (isTypeManaged && !softAttributes.isEmpty()) {
      // Soft attributes collected for a class that is not type-managed are dropped without error.
      typeManagedService.setSoftAttributesValues((ITypeManaged) persistable, softAttributes, false);
    }

    // One merge and flush persists the setter changes made on the loaded object.
    daoHelper.persistableDao().mergeAndFlush(persistable);
  }

  /**
   * Builds the setter name by capitalising the attribute name, so an attribute named price maps to
   * setPrice. It then searches the domain class and its supertypes for a public method with that
   * name and one parameter. Two matches, a value of the wrong type, or an exception thrown inside
   * the setter all surface as VLVetoException.
   */
  private void updateHardAttribute(ObjectAttribute attribute, IPersistable persistable) throws VLVetoException {
    try {

      // identify attribute
      String methodName = "set" + StringUtils.capitalise(attribute.getAttributeName());

      Set<Method> methods = ReflectionUtils.getAllMethods(persistable.getDomainClass(),
          Predicates.and(ReflectionUtils.withName(methodName), ReflectionUtils.withModifier(Modifier.PUBLIC),
              ReflectionUtils.withParametersCount(1)));

      if (methods.size() > 1) {
        throw new IllegalArgumentException(
            "RenbeTra platform has detecetd that '-- " + persistable.getDomainClass() + "' -- has ambiguous setter(More than one) for type " + methodName);
      }

      methods.iterator().next().invoke(persistable, attribute.getValue());

    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      throw new VLVetoException(e, "Error Setter of type : " + attribute.getAttributeName() + ", on class " + persistable.getClass());
    }
  }

  @Override
  public <T extends IPersistable> void delete(List<T> persistables) throws VLException {
    // A null or empty list does nothing; otherwise each item goes through the single-object
    // delete, so the marking rule applies per item.
    if (persistables != null && !persistables.isEmpty()) {
      for (IPersistable p : persistables) {
        delete(p);
      }
    }
  }

  @Override
  public <T extends IPersistable> Long getJpaVersion(Long id, Class<T> clazz) throws VLException {
    IPersistable p = findById(id, clazz);
    // -1 signals that no object with this id exists.
    if (p != null) {
      return p.getVersion();
    }
    return -1L;
  }

  @Override
  public <T extends IPersistable> Map<String, String> getDynAttributes(Long id, Class<T> clazz) throws VLException {

    Map<String, String> result = new HashMap<>();
    if (ITypeManaged.class.isAssignableFrom(clazz)) {

    }
    return result;
  }

  @Override
  public <T extends IPersistable> T findOne(Class<T> clazz, Predicate predicate) {
    return daoHelper.persistableDao().findOne(clazz, predicate);
  }

  /**
   * Returns true when the class has no public one-argument setter for the name, so the attribute
   * is not a hard property; as in the setter search above, two or more matches raise
   * IllegalArgumentException.
   */
  protected boolean isDynaAttributeOldMethod(String attname, Class clazz) {
    String methodName = "set" + StringUtils.capitalise(attname);
    Set<Method> methods = ReflectionUtils.getAllMethods(clazz, Predicates.and(ReflectionUtils.withName(methodName), ReflectionUtils.withModifier(Modifier.PUBLIC),
        ReflectionUtils.withParametersCount(1)));

    if (methods.size() > 1) {
      throw new IllegalArgumentException("RenbeTra platform has detecetd that '-- " + clazz + "' -- has ambiguous setter(More than one) for type " + methodName);
    }

    if (methods.size() == 0) {
      return true;
    }

    return false;
  }
}
