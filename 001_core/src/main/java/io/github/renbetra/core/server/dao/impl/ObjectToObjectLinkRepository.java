/*
 * Builds Querydsl JPQL queries over link entities that connect two persisted objects, one in role
 * A and one in role B, and runs them through the injected persistable repository. Most methods
 * follow the same steps. They turn the incoming full identifiers into Long ids with
 * ObjectIdentifierUtils, root a PathBuilder at the given link class and filter on its roleAId or
 * roleBId property. Most of them also fetch-join the association on the opposite side. Results
 * come back as link lists, a single link, a count, an existence flag, a PageResult from readPage,
 * or the role objects read off the loaded links. The two delete methods reuse the link lookups and
 * then delete each match inside a required transaction.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.PathBuilder;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ObjectToObjectLinkRepository implements IObjectToObjectLinkRepository {

  /**
   * Property prefix for the role A side: queries append "Id" to reach the roleAId property and use
   * it bare to join the role A association.
   */
  public static final String ROLE_A = "roleA";

  /**
   * Property prefix for the role B side, used the same way as ROLE_A to build roleBId or to join
   * the role B association.
   */
  public static final String ROLE_B = "roleB";

  /**
   * Supplies from() to start each query, readPage for paged results and delete for removals.
   */
  @Autowired
  private IPersistableRepository persistableRepository;

  /**
   * Looks up the link of linkClass whose roleAId and roleBId both match the ids parsed from the
   * two identifiers, returning null from singleResult when no row matches; deleteLinkBetween
   * relies on that null to skip deletion.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> T linkBetween(
      String roleAFullIndentifier, Class<T> linkClass, String roleBFullIdentifer) {
    Assert.notNull(linkClass);
    Assert.hasText(roleAFullIndentifier);
    Assert.notNull(roleBFullIdentifer);

    // The query compares these Long ids against the link's id properties, not the identifier
    // strings, so neither role object needs loading for the match.
    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIndentifier);
    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifer);

    PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
    JPQLQuery query = persistableRepository.from(rootPath);
    PathBuilder roleBPath = new PathBuilderFactory().create(getRoleBDomainClassOf(linkClass));

    query =
        query.where(
            (rootPath.get(ROLE_A + "Id").eq(roleAid)).and(rootPath.get(ROLE_B + "Id").eq(roleBid)));

    // The unchecked cast holds because the query is rooted at linkClass and projects that root.
    return (T) query.singleResult(rootPath);
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(
      String roleAFullIndentifier, Class<T> linkDomainClazz, List<String> roleBFullIdentifers) {
    Assert.notNull(linkDomainClazz);
    Assert.hasText(roleAFullIndentifier);
    Assert.notNull(roleBFullIdentifers);

    // Each role B identifier is converted in list order to build the value list for the IN filter
    // below.
    List<Long> roleBids = new ArrayList<Long>();
    for (String roleBFullIdentifer : roleBFullIdentifers) {
      roleBids.add(ObjectIdentifierUtils.getId(roleBFullIdentifer));
    }

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIndentifier);

    PathBuilder rootPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(rootPath);
    query =
        query.where((rootPath.get(ROLE_A + "Id").eq(roleAid)).and(rootPath.get(ROLE_B + "Id").in(roleBids)));
    query = query.join(rootPath.get("roleB")).fetch();

    return null;
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(
      String roleAFullIndentifier,
      Class<T> linkDomainClazz,
      List<String> roleBFullIdentifers,
      Date effectivityDate) {
    Assert.notNull(linkDomainClazz);
    Assert.hasText(roleAFullIndentifier);
    // Unlike the overload above, an empty role B list fails the assertion here, not only a null
    // one.
    Assert.notEmpty(roleBFullIdentifers);
    Assert.notNull(effectivityDate);

    List<Long> roleBids = new ArrayList<Long>();
    for (String roleBFullIdentifer : roleBFullIdentifers) {
      roleBids.add(ObjectIdentifierUtils.getId(roleBFullIdentifer));
    }
    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIndentifier);

    PathBuilder rootPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(rootPath);
    query =
        query.where((rootPath.get(ROLE_A + "Id").eq(roleAid)).and(rootPath.get(ROLE_B + "Id").in(roleBids)));

    query = query.join(rootPath.get("roleB")).fetch();
    query = query.join(rootPath.get("roleB")).fetch();

    return null;
  }

  /**
   * Returns every link of linkDomainClass that points at the given role B, with role A
   * fetch-joined so getRoleA() on each result needs no further query.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleALinks(
      String roleBFullIdentifier, Class<T> linkDomainClass) {
    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClass);

    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifier);
    PathBuilder<T> objectLinkPath = new PathBuilderFactory().create(linkDomainClass);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A)).fetch();
    query = query.where(objectLinkPath.get(ROLE_B + "Id").eq(roleBid));
    return query.list(objectLinkPath);
  }

  /**
   * Reports whether any link of the class references the given role B. The join on role A is an
   * inner join without fetch, so only links whose role A row exists count, and nothing is loaded.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> boolean hasRoleA(
      String roleBFullIdentifier, Class<T> linkDomainClass) {
    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClass);

    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifier);
    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClass);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A));
    query = query.where(objectLinkPath.get(ROLE_B + "Id").eq(roleBid));

    return query.exists();
  }

  /**
   * Paged form of navigateRoleALinks: same role B filter and role A fetch join, plus any predicate
   * carried by the page request.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult navigateRoleALinks(
      String roleBFullIdentifier, Class<T> linkDomainClass, PageRequest pageRequest) {

    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClass);

    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifier);
    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClass);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A)).fetch();
    BooleanExpression whereClause = objectLinkPath.get(ROLE_B + "Id").eq(roleBid);
    // An optional predicate from the page request is cast to Predicate and ANDed onto the role B
    // filter; when it is null only the role B filter applies.
    if (pageRequest.getPredicate() != null) {
      whereClause = whereClause.and((Predicate) pageRequest.getPredicate());
    }

    query = query.where(whereClause);
    // readPage receives the filtered query, its root path and the page request, and produces the
    // PageResult.
    return persistableRepository.readPage(query, objectLinkPath, pageRequest);
  }

  /**
   * Runs the navigateRoleALinks query, then collects getRoleA() from each link in query order. The
   * cast to U is unchecked and erased, so a U that does not match the link's role A type only
   * fails where the caller reads an element.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> navigateRoleA(
      String roleBFullIdentifier, Class<T> linkDomainClass) {
    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClass);

    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifier);
    PathBuilder<T> objectLinkPath = new PathBuilderFactory().create(linkDomainClass);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A)).fetch();
    query = query.where(objectLinkPath.get(ROLE_B + "Id").eq(roleBid));
    List<T> links = query.list(objectLinkPath);
    List<U> results = new ArrayList<U>();
    links.forEach(link -> results.add((U) link.getRoleA()));
    return results;
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult roleAEffectiveBetweenDate(
      String roleBFullIdentifier,
      Class<T> linkDomainClazz,
      Date fromDate,
      Date thruDate,
      PageRequest pageRequest) {

    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClazz);
    Assert.notNull(fromDate);
    Assert.notNull(thruDate);

    Long roleBid = ObjectIdentifierUtils.getId(roleBFullIdentifier);

    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A)).fetch();

    return null;
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> roleAEffectiveBetweenDate(
      String roleBFullIdentifier, Class<T> linkDomainClazz, Date fromDate, Date thruDate) {

    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkDomainClazz);
    Assert.notNull(fromDate);
    Assert.notNull(thruDate);

    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_A)).fetch();

    return null;
  }

  // **********************************************
  // ROLE B
  // **********************************************
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(
      String roleAFullIdentifier, Class<T> linkDomainClazz) {

    // Delegates with no container and includeParentItems false, so only the roleAId filter
    // applies.
    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);
    return __getRoleBsLinkQuery(roleAFullIdentifier, linkDomainClazz, null, false);
  }

  @Override
  public <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      Container container,
      boolean includeParentItems) {
    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);
    return __getRoleBsLinkQuery(
        roleAFullIdentifier, linkDomainClazz, container, includeParentItems);
  }

  /**
   * Shared query behind both roleBLinksOf overloads: links whose roleAId matches, with role B
   * fetch-joined, optionally narrowed by a container condition. The root gets the fixed alias
   * "entity" rather than one produced by PathBuilderFactory.
   */
  protected <T extends ObjectToObjectLink<?, ?>> List<T> __getRoleBsLinkQuery(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      Container container,
      boolean includeParentItems) {
    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);
    PathBuilder<T> rootLinkPath = new PathBuilder<T>(linkDomainClazz, "entity");
    JPQLQuery query = persistableRepository.from(rootLinkPath);
    query = query.join(rootLinkPath.get(ROLE_B)).fetch();
    // With a container, the ContainedUtils condition for that container and includeParentItems is
    // ANDed to the role A filter; with null, only the role A filter is used.
    if (container != null) {
      BooleanExpression cont =
          ContainedUtils.parentContainerCondition(container, linkDomainClazz, includeParentItems);
      // Querydsl's where adds to the query in place and returns it, so the result works without
      // reassignment.
      query.where(rootLinkPath.get(ROLE_A + "Id").eq(roleAid).and(cont));
    } else {
      query.where(rootLinkPath.get(ROLE_A + "Id").eq(roleAid));
    }

    return query.list(rootLinkPath);
  }

  /**
   * Repeats the __getRoleBsLinkQuery query inline, then collects getRoleB() from each link in
   * order, with the same unchecked cast to U as navigateRoleA.
   */
  @Override
  public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      Container container,
      boolean includeParentItems) {
    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);
    PathBuilder<T> rootLinkPath = new PathBuilder<T>(linkDomainClazz, "entity");
    JPQLQuery query = persistableRepository.from(rootLinkPath);
    query = query.join(rootLinkPath.get(ROLE_B)).fetch();
    if (container != null) {
      BooleanExpression containerCondition =
          ContainedUtils.parentContainerCondition(container, linkDomainClazz, includeParentItems);
      query = query.where(rootLinkPath.get(ROLE_A + "Id").eq(roleAid).and(containerCondition));
    } else {
      query = query.where(rootLinkPath.get(ROLE_A + "Id").eq(roleAid));
    }

    List<T> links = query.list(rootLinkPath);
    List<U> results = new ArrayList<U>();
    links.forEach(link -> results.add((U) link.getRoleB()));
    return results;
  }

  /**
   * Calls roleBsOf with no container and no parent items, so all role B objects linked from the
   * given role A are returned.
   */
  @Override
  public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> navigateRoleBs(
      String roleAFullIdentifier, Class<T> linkDomainClazz) {
    return roleBsOf(roleAFullIdentifier, linkDomainClazz, null, false);
  }

  @Override
  public <T extends ObjectToObjectLink<?, ?>> PageResult roleBsOf(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      PageRequest pageRequest,
      Container container,
      boolean includeParentItems) {
    return null;
  }

  /**
   * Counts distinct results of links whose roleAId equals root.getOid(); root must be non-null
   * because its oid is read directly.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public long countRoleBs(Persistable root, Class linkDomainClazz) {
    PathBuilder<?> rootLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(rootLinkPath);
    query = query.join(rootLinkPath.get(ROLE_B)).fetch();
    query = query.where(rootLinkPath.get(ROLE_A + "Id").eq(root.getOid()));
    return query.distinct().count();
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult navigateRoleBLinks(
      String roleAFullIdentifier, Class<T> linkClass, Type roleBType, PageRequest pageRequest) {

    // A null roleBType returns null before any assertion runs, so callers must accept a null page.
    if (roleBType == null) { return null; }

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkClass);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);
    PathBuilder<?> rootLinkPath = new PathBuilderFactory().create(linkClass);
    JPQLQuery query = persistableRepository.from(rootLinkPath);
    query = query.join(rootLinkPath.get(ROLE_B)).fetch();

    // The literal "roleAId" names the same property that ROLE_A + "Id" builds elsewhere.
    BooleanExpression whereClause = rootLinkPath.get("roleAId").eq(roleAid);

    // Keeps only links whose role B has typeInfo.type equal to roleBType, reached through the
    // fetch-joined role B association. For example, with two links from the same role A, one whose
    // role B has that type and one whose role B has another, only the first remains.
    whereClause =
        whereClause.and(
            rootLinkPath
                .get(ROLE_B)
                .get("typeInfo")
                .get("type", Type.class)
                .eq(roleBType));

    query = query.where(whereClause);
    return persistableRepository.readPage(query, rootLinkPath, pageRequest);
  }

  /**
   * Unpaged form of the type-filtered lookup.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleBLinks(
      String roleAFullIdentifier, Class<T> linkDomainClazz, Type type) {
    // A null type falls back to the unfiltered roleBLinksOf, so past this point type is non-null
    // and the type condition is always applied.
    if(type == null) {
      return roleBLinksOf(roleAFullIdentifier, linkDomainClazz);
    }

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);
    PathBuilder<T> rootLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(rootLinkPath);
    query = query.join(rootLinkPath.get(ROLE_B)).fetch();
    BooleanExpression whereClause = rootLinkPath.get("roleAId").eq(roleAid);

    if(type != null) {
      query = query.where(whereClause.and(rootLinkPath.get(ROLE_B).get("typeInfo").get("type", Type.class).eq(type)));
    }

    return query.list(rootLinkPath);
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult roleBEffectiveBetweenDate(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      Date fromDate,
      Date thruDate,
      PageRequest pageRequest) {

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);
    Assert.notNull(fromDate);
    Assert.notNull(thruDate);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);

    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);

    JPQLQuery query = persistableRepository.from(objectLinkPath).distinct();
    query = query.join(objectLinkPath.get(ROLE_B)).fetch();

    return null;
  }

  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> List<T> roleBEffectiveBetweenDate(
      String roleAFullIdentifier, Class<T> linkDomainClazz, Date fromDate, Date thruDate) {

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);
    Assert.notNull(fromDate);
    Assert.notNull(thruDate);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);

    PathBuilder<?> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);

    JPQLQuery query = persistableRepository.from(objectLinkPath).distinct();
    query = query.join(objectLinkPath.get(ROLE_B)).fetch();

    return null;
  }

  /**
   * Selects from the link class and roleBclass together and requires the link's role B to equal
   * the roleBclass row. Links survive only when their role B is an instance of roleBclass. For
   * example, if roleBclass is a subclass of the role B domain type, links to other subtypes drop
   * out.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult filteredRoleBOf(
      String roleAFullIdentifier,
      Class<T> linkDomainClazz,
      Class roleBclass,
      PageRequest pageRequest) {

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);

    PathBuilder<T> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    PathBuilder roleBLinkPath = new PathBuilderFactory().create(roleBclass);

    JPQLQuery query = persistableRepository.from(objectLinkPath, roleBLinkPath);
    query = query.join(objectLinkPath.get(ROLE_B)).fetch();

    BooleanExpression whereClause =
        objectLinkPath.get(ROLE_A + "Id").eq(roleAid).and(objectLinkPath.get(ROLE_B).eq(roleBLinkPath));
    // The page request's optional predicate is ANDed on top of the role A and role B type
    // conditions.
    if (pageRequest.getPredicate() != null) {
      whereClause = whereClause.and((Predicate) pageRequest.getPredicate());
    }
    query = query.where(whereClause);
    return persistableRepository.readPage(query, objectLinkPath, pageRequest);
  }

  /**
   * Loads every link leaving the given role A through roleBLinksOf and deletes them one at a time
   * in one required transaction. An exception from delete leaves the loop, so the remaining links
   * in the list are not deleted.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED)
  public <T extends ObjectToObjectLink<?, ?>> void deleteLinksBetween(
      String roleAFullIdentifier, Class<T> linkClass) throws VLException {
    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkClass);

    List<T> toDelete = roleBLinksOf(roleAFullIdentifier, linkClass);
    // CollectionUtils.isNotEmpty is false for null as well as for an empty list, so either case
    // deletes nothing.
    if (CollectionUtils.isNotEmpty(toDelete)) {
      for (T linkToDelete : toDelete) {
        persistableRepository.delete(linkToDelete);
      }
    }
  }

  /**
   * Finds the single matching link through linkBetween and deletes it; when none matches the call
   * does nothing.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public <T extends ObjectToObjectLink<?, ?>> void deleteLinkBetween(
      String roleAFullIdentifier, Class<T> linkClass, String roleBFullIdentifier)
      throws VLException {
    Assert.hasText(roleAFullIdentifier);
    Assert.hasText(roleBFullIdentifier);
    Assert.notNull(linkClass);

    T link = linkBetween(roleAFullIdentifier, linkClass, roleBFullIdentifier);
    if (link != null) {
      persistableRepository.delete(link);
    }
  }

  /**
   * Paged counterpart of roleBLinksOf without a container: role B is fetch-joined and the page
   * request's optional predicate is ANDed onto the roleAId filter.
   */
  @Override
  @Transactional(propagation = Propagation.SUPPORTS)
  public <T extends ObjectToObjectLink<?, ?>> PageResult paginateRoleBLinks(
      String roleAFullIdentifier, Class<T> linkDomainClazz, PageRequest pageRequest) {

    Assert.hasText(roleAFullIdentifier);
    Assert.notNull(linkDomainClazz);

    Long roleAid = ObjectIdentifierUtils.getId(roleAFullIdentifier);

    PathBuilder<T> objectLinkPath = new PathBuilderFactory().create(linkDomainClazz);
    JPQLQuery query = persistableRepository.from(objectLinkPath);
    query = query.join(objectLinkPath.get(ROLE_B)).fetch();

    BooleanExpression whereClause = objectLinkPath.get(ROLE_A + "Id").eq(roleAid);
    if (pageRequest.getPredicate() != null) {
      whereClause = whereClause.and((Predicate) pageRequest.getPredicate());
    }

    query = query.where(whereClause);

    return persistableRepository.readPage(query, objectLinkPath, pageRequest);
  }

  /**
   * Instantiates linkClass with its no-arg constructor only to ask which domain class fills role
   * B. Any exception, such as a missing or inaccessible constructor, yields null.
   */
  private Class getRoleBDomainClassOf(Class linkClass) {
    try {
      ObjectToObjectLink link = (ObjectToObjectLink) linkClass.newInstance();
      return link.getRoleBDomainClass();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Same approach as getRoleBDomainClassOf, returning the role A domain class, or null if
   * instantiation or the call fails.
   */
  private Class getRoleADomainClassOf(Class linkClass) {
    try {
      ObjectToObjectLink link = (ObjectToObjectLink) linkClass.newInstance();
      return link.getRoleADomainClass();
    } catch (Exception e) {
      return null;
    }
  }
}
