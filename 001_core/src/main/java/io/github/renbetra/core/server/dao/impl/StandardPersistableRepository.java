/*
 * Persists, updates, deletes and queries persistable entities through a transaction-scoped JPA
 * EntityManager, with QueryDSL queries built from dynamic PathBuilder paths. Writes follow a fixed
 * sequence: a rule method stamps audit dates and users, a Pre event is published, the
 * EntityManager operation runs, and then a Post event is published. Update rules and nested merges
 * are called through the Spring bean fetched from the application context, so their transactional
 * settings apply. Paged reads share readPage, which counts matching rows before applying the page
 * window. String filters are evaluated by MVEL against a few prepared boolean paths to produce a
 * QueryDSL Predicate.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Order;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.PathBuilder;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.asynchDelete.DeletionInfo;
import io.github.renbetra.core.model.api.asynchDelete.IAsynchSuppressed;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IMastered;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.persistable.eventing.PostDeleteEvent;
import io.github.renbetra.core.model.persistable.eventing.PostStoreEvent;
import io.github.renbetra.core.model.persistable.eventing.PostUpdateEvent;
import io.github.renbetra.core.model.persistable.eventing.PreDeleteEvent;
import io.github.renbetra.core.model.persistable.eventing.PreStoreEvent;
import io.github.renbetra.core.model.persistable.eventing.PreUpdateEvent;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.QueryDSLHelper;
import io.github.renbetra.core.server.service.local.utils.PersistenceUtils;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.mvel2.MVEL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class StandardPersistableRepository implements IPersistableRepository, ApplicationContextAware {

    private static final String RENBETRA_MASTER_PERSISTENCE_UNIT = "renbetra-master-persistence-unit";

    private static final Logger LOGGER = LoggerFactory.getLogger(StandardPersistableRepository.class);

    @Autowired
    private ApplicationEventPublisher publisher;

    @Autowired
    private ApplicationContext applicationContext;

    @PersistenceContext(type=PersistenceContextType.TRANSACTION)
    protected EntityManager entityManager;

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void save(IPersistable persistable) {
        // Clearing oid and version makes persist treat the object as new, even when it was loaded
        // earlier.
        persistable.setOid(null);
        persistable.setVersion(null);

        Assert.notNull(persistable);

        // Dates and creators must be set before PreStoreEvent so listeners see the audit fields
        // already filled.
        preStoreRule(persistable);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ START PRESTORE EVENT OF");
        }

        publisher.publishEvent(new PreStoreEvent((Persistable) persistable, null));

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ END PRESTORE EVENT");
        }

        entityManager.persist(persistable);
        // Flushing here means the insert is issued, and any PersistenceException is raised, before
        // PostStoreEvent listeners run.
        entityManager.flush();

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ STARTING POSTSTORE EVENT");
        }

        publisher.publishEvent(new PostStoreEvent((Persistable) persistable, null));

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ END POSTSTORE EVENT");
        }
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void saveWithoutEvent(Persistable persistable) {
        // Same preparation as save, but no events are published and nothing is flushed, so the
        // insert may only reach the database at a later flush or at commit.
        persistable.setOid(null);
        persistable.setVersion(null);

        Assert.notNull(persistable);

        preStoreRule(persistable);
        LOGGER.warn("Storing entity outside of event handlers!");
        entityManager.persist(persistable);

    }

    @Transactional(propagation=Propagation.SUPPORTS)
    public void preStoreRule(IPersistable persistable) {
        // Creation and last-modified dates share one instant, so a freshly stored entity shows
        // equal values for both.
        Date now = new Date();
        persistable.getPersistenceInfo().setCreateDate(now);
        persistable.getPersistenceInfo().setLastModifiedDate(now);

        boolean isMastered = persistable instanceof IIterated;
        // The current user becomes the creator only when none is set. For IIterated objects the
        // master is stamped as well.
        boolean setCreator = StringUtils.isEmpty(persistable._getCreatedBy());
        if (setCreator) {
            setCreatedByCurrentUser(persistable);
            if (isMastered) {
                setCreatedByCurrentUser(((IIterated) persistable).getMaster());
            }
        }

        // Checked again because the principal may itself be an empty string. In that case the
        // admin fallback fills creator and modifier on the entity and its master.
        setCreator = StringUtils.isEmpty(persistable._getCreatedBy());
        if (setCreator) {
            PersistenceUtils.setCreatedAndLastModifiedByAdmin((Persistable) persistable);
            if (isMastered) {
                PersistenceUtils.setCreatedAndLastModifiedByAdmin(((IIterated) persistable).getMaster());
            }
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Setting creation date and modification date on entity");
        }

        // Business objects cannot be stored without a container. The assertion fails before any
        // event or persist happens.
        if (persistable instanceof BusinessObject) {
            Assert.notNull(((BusinessObject) persistable).getContainer(),
                             "Business objects must be container, please provide one before persisting!");
        }
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public void setCreatedByCurrentUser(IPersistable persistable) {
        Subject subject = SecurityUtils.getSubject();
        final String user;

        // With no subject or no principal, both createdBy and lastModifiedBy become "anon".
        // Otherwise the principal is cast to String and used for both.
        if (subject == null || subject.getPrincipal() == null) {
            user = "anon";
            persistable.getPersistenceInfo().setLastModifiedBy(user);
            persistable.getPersistenceInfo().setCreatedBy(user);
        }
        else {
            persistable.getPersistenceInfo().setLastModifiedBy((String) subject.getPrincipal());
            persistable.getPersistenceInfo().setCreatedBy((String) subject.getPrincipal());
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Setting creator and modificator");
        }
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void saveAndFlush(IPersistable persistable) throws VLException {
        try {
            save(persistable);
            entityManager.flush();
        }
        catch (PersistenceException e) {
            throw new VLException(e);
        }
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public IPersistable merge(IPersistable persistable) {
        Assert.notNull(persistable);

        // Called through the Spring proxy instead of this, so the REQUIRED transaction on
        // preUpdateRule takes effect.
        getSpringProxy().preUpdateRule(persistable);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ STARTING PRETUPDATEEVENT");
        }

        publisher.publishEvent(new PreUpdateEvent((Persistable) persistable, null));

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ END PREDTUPDATEEVENT EVENT");
        }

        // merge returns the managed instance, which may differ from the argument. PostUpdateEvent
        // and the caller therefore get the returned copy.
        IPersistable merged = entityManager.merge(persistable);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ STARTING POSTTUPDATEEVENT");
        }

        publisher.publishEvent(new PostUpdateEvent((Persistable) merged, null));

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("+++++++++++++ END POSTDTUPDATEEVENT EVENT");
        }

        return merged;
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void preUpdateRule(IPersistable persistable) {
        // Only last-modified data changes on update; creation date and creator are left as they
        // were.
        persistable.getPersistenceInfo().setLastModifiedDate(new Date());
        boolean isMastered = persistable instanceof IIterated;

        String connectedUser = null;
        Subject subject = SecurityUtils.getSubject();
        if (subject != null) {
            connectedUser = (String) subject.getPrincipal();
        }

        // A missing subject or a null principal both resolve to "anon". For IIterated objects the
        // master's modifier is set too, but its date is not.
        if (connectedUser == null) {
            connectedUser = "anon";
        }

        persistable.getPersistenceInfo().setLastModifiedBy(connectedUser);
        if (isMastered) {
            ((IIterated) persistable).getMaster().getPersistenceInfo().setLastModifiedBy(connectedUser);
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Updating modification date");
        }
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public IPersistable mergeAndFlush(IPersistable persistable) throws VLException {
        IPersistable merged = null;
        try {
            // Goes through the proxy so merge runs with its own transactional settings. The flush
            // then pushes the update immediately, so constraint errors surface here as
            // VLException.
            merged = getSpringProxy().merge(persistable);
            entityManager.flush();
        }
        catch (PersistenceException e) {
            LOGGER.debug("Error", e);
            throw new VLException(e);
        }

        return merged;
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void delete(IPersistable persistable) throws VLException {
        if (persistable != null) {
            // Asynchronously suppressed objects are not removed. They get a DeletionInfo whose
            // deletion date is 15 days from now, e.g. a call on the 1st marks them for the 16th.
            if (persistable instanceof IAsynchSuppressed) {
                DeletionInfo deletionInfo = new DeletionInfo();
                deletionInfo.setMarkedForDeletionDate(DateUtils.addDays(new Date(), 15));
                ((IAsynchSuppressed) persistable).setDeletionInfo(deletionInfo);
            }
            else {
                // an object loaded in an earlier transaction is deleted through its managed copy
                if (!entityManager.contains(persistable)) {
                    // The merged result replaces the local reference, so remove and the events
                    // below work on the managed instance.
                    persistable = entityManager.merge(persistable);
                }
                if (entityManager.contains(persistable)) {
                    try {
                        LOGGER.debug("Deleting : " + persistable.getFullIdentifier());
                        publisher.publishEvent(new PreDeleteEvent((Persistable) persistable, null));
                        entityManager.remove(persistable);
                        // The flush runs inside the try, so database errors from the removal are
                        // wrapped as VLException, and PostDeleteEvent is published only when the
                        // flush succeeds.
                        entityManager.flush();
                        publisher.publishEvent(new PostDeleteEvent((Persistable) persistable, null));
                    }
                    catch (PersistenceException e) {
                        throw new VLException(e);
                    }
                }
            }
        }
        else {
            LOGGER.info("Null object passed to delete.");
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> T findById(Long id, Class<?> clazz) {
        Assert.notNull(id, "Id can not be null for querying");
        Assert.notNull(clazz, "Domain can not be null for querying");
        LOGGER.debug("Find by id : " + id + ", " + clazz);
        // The class must implement IPersistable but cannot be the interface itself, because the
        // lookup needs a concrete entity type.
        Assert.isAssignable(IPersistable.class, clazz);
        Assert.isTrue(!IPersistable.class.getName().equals(clazz.getName()));

        // Business objects are read with a fetch inner join on their container, so one without a
        // container is not returned. singleResult also yields null when the oid is unknown.
        if (BusinessObject.class.isAssignableFrom(clazz)) {
            PathBuilder entityPath = new PathBuilder((Class) clazz, "entity");
            PathBuilder containerJoinPath = entityPath.get("containerInfo").get("container", Container.class);
            JPAQuery query = from(entityPath).innerJoin(containerJoinPath).where(entityPath.getNumber("oid", Long.class).eq(id))
                                             .fetch();

            return (T) query.singleResult(entityPath);

        }

        // Other types use EntityManager.find, which returns the managed instance if it is already
        // in the persistence context.
        T persistable = (T) entityManager.find(clazz, id);
        if (persistable == null) {
            LOGGER.debug("Entity not found in persistent store : " + id + ", " + clazz);
            return null;
        }

        if (IMastered.class.isAssignableFrom(clazz)) {
            Class masterClass = ((IIterated) persistable).getMasterClass();
            if (masterClass != null) {
                return persistable;
            }

            return persistable;
        }

        return persistable;
    }

    @Transactional(propagation=Propagation.SUPPORTS)
    @Override
    public <T extends IPersistable> List<T> findAll(Class<T> domainClass) {
        Assert.notNull(domainClass, "Domain class to query can not be null");
        Assert.isTrue(!IPersistable.class.getName().equals(domainClass.getName()));
        LOGGER.debug("Find All : " + domainClass);

        // The alias "entity" is the root of the path used by the ordering and the join below.
        PathBuilder entityPath = new PathBuilder(domainClass, "entity");
        JPQLQuery query = from(entityPath);
        // Results come newest-modified first, ordered by persistenceInfo.lastModifiedDate
        // descending.
        OrderSpecifier orderSpecifier = new OrderSpecifier(Order.DESC,
                                                           entityPath.get("persistenceInfo", domainClass).getDate("lastModifiedDate",
                                                                                                                  Date.class));
        query.orderBy(orderSpecifier);

        // Mastered types fetch-join their master in the same query, using the master class read
        // from a sample row.
        if (IMastered.class.isAssignableFrom(domainClass)) {
            Class masterClass = getMasterDomainClass(domainClass);

            PathBuilder masterJoinPath = entityPath.get("masterInfo").get("master", masterClass);
            query = query.innerJoin(masterJoinPath).fetch();
        }

        return query.list(entityPath);
    }

    @SuppressWarnings("rawtypes")
    private Class getMasterDomainClass(Class domainClass) {
        if (IMastered.class.isAssignableFrom(domainClass)) {
            PathBuilder entityPath = new PathBuilder(domainClass, "entity");
            JPQLQuery query = from(entityPath);
            List list = query.limit(1).list(entityPath);

            if (list.size() == 1) {
                IIterated persistable = (IIterated) list.get(0);
                return persistable.getMasterClass();
            }
        }
        return null;
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> domainClass,
                                                       String filterExpression) {

        if (pageRequest == null) {
            pageRequest = PageRequest.DEFAULT;
        }

        Assert.notNull(domainClass, "Domain class to query can not be null");
        Assert.isTrue(!IPersistable.class.getName().equals(domainClass.getName()));

        // PathBuilderFactory builds the root path from the class, so its alias follows the
        // factory's naming rather than "entity".
        PathBuilder entityPath = new PathBuilderFactory().create(domainClass);
        JPQLQuery query = from(entityPath);

        if (IMastered.class.isAssignableFrom(domainClass)) {
            Class masterClass = getMasterDomainClass(domainClass);
            PathBuilder masterJoinPath = entityPath.get("masterInfo").get("master", masterClass);
            query = query.innerJoin(masterJoinPath).fetch();
        }

        // apply filterion now
        if (StringUtils.isNotBlank(filterExpression)) {
            Predicate predicate = toPredicate(filterExpression, entityPath);
            if (predicate != null) {
                query.where(predicate);
            }
        }

        return readPage(query, entityPath, pageRequest == null ? PageRequest.pageRequest() : pageRequest);
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> domainClass) {
        if (pageRequest == null) {
            pageRequest = PageRequest.DEFAULT;
        }

        Assert.notNull(domainClass, "Domain class to query can not be null");
        Assert.isTrue(!IPersistable.class.getName().equals(domainClass.getName()));

        PathBuilder entityPath = new PathBuilderFactory().create(domainClass);
        JPQLQuery query = from(entityPath);
        // apply filterion now
        if (pageRequest.getPredicate() instanceof Predicate) {
            query.where((Predicate) pageRequest.getPredicate());
        } else if (pageRequest.getPredicate() != null && StringUtils.isNotBlank((String) pageRequest.getPredicate())) {

            Predicate predicate = toPredicate((String) pageRequest.getPredicate(), entityPath);
            if (predicate != null) {
                query.where(predicate);
            }
        }

        if (IMastered.class.isAssignableFrom(domainClass)) {
            Class masterClass = getMasterDomainClass(domainClass);
            PathBuilder masterJoinPath = entityPath.get("masterInfo").get("master", masterClass);
            query = query.innerJoin(masterJoinPath).fetch();
        }

        return readPage(query, entityPath, pageRequest == null ? PageRequest.pageRequest() : pageRequest);
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public PageResult readPage(JPQLQuery query, Expression<?> projection, PageRequest pageRequest) {
        Assert.notNull(query);
        Assert.notNull(projection);

        if (pageRequest == null) {
            pageRequest = PageRequest.DEFAULT;
        }

        // The count runs before applyPageRequest, so the total covers all matching rows and not
        // just the page window.
        Long total = query.count();

        QueryDSLHelper.applyPageRequest(projection, query, pageRequest);

        // The content query is skipped when the offset is at or past the end, e.g. total 20 with
        // offset 20 gives an empty list and total 20.
        List<?> content = total > pageRequest.getOffset() ? query.list(projection) : Collections.emptyList();

        return new PageResult(content, pageRequest, total);
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public JPAQuery from(EntityPath<?>... entityPaths) {
        // Each call returns a fresh JPAQuery bound to the current transaction's EntityManager.
        return new JPAQuery(entityManager).from(entityPaths);
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> List<T> findAll(EntityPathBase<T> object, Predicate predicate) {
        Assert.notNull(object);
        Assert.notNull(predicate);

        return from(object).where(predicate).list(object);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public PageResult findAll(EntityPathBase<?> object, Predicate predicate, PageRequest pageRequest) {
        Assert.notNull(object);
        Assert.notNull(predicate);

        JPQLQuery query = from(object).where(predicate);
        // The projection is a new path built from the entity type, which stands in for the query
        // root when selecting the page.
        return readPage(query, new PathBuilderFactory().create(object.getType()), pageRequest);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public IPersistable findByIdFetchType(Long id, Class<?> clazz) {
        Assert.notNull(clazz);
        Assert.notNull(id);
        Assert.notNull(id, "Id can not be null for querying");
        Assert.notNull(clazz, "Domain can not be null for querying");
        LOGGER.debug("Find by id : " + id + ", " + clazz);
        Assert.isAssignable(IPersistable.class, clazz);
        Assert.isTrue(!IPersistable.class.getName().equals(clazz.getName()));

        PathBuilder rootPath = new PathBuilderFactory().create(clazz);
        JPQLQuery query = from(rootPath);
        // The type is always fetch-joined with an inner join, so an entity without typeInfo.type
        // is not found. Business objects also fetch their container.
        query = query.join(rootPath.get("typeInfo").get("type")).fetch();

        if (BusinessObject.class.isAssignableFrom(clazz)) {
            query = query.join(rootPath.get("containerInfo").get("container")).fetch();
        }

        query = query.where(rootPath.get("oid", Long.class).eq(id));
        // singleResult returns null when no row has this oid.
        return (IPersistable) query.singleResult(rootPath);
    }

    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public Query createJPANativeQuery(String query) {
        // The SQL string is passed to the database unchanged and nothing is executed until the
        // caller runs the returned Query.
        return entityManager.createNativeQuery(query);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> T refresh(T entity) {
        Assert.notNull(entity, "Entity can not be null for querying");

        // Links are re-read by their roleA and roleB pair instead of by oid. Every other entity is
        // reloaded through findById with its own oid and domain class.
        if (entity instanceof ObjectToObjectLink) {
            ObjectToObjectLink oli = (ObjectToObjectLink) entity;
            PathBuilder entityPath = new PathBuilder(entity.getDomainClass(), "entity");
            JPQLQuery query = from(entityPath).where(entityPath.get("roleA").eq(oli.getRoleA())
                                                               .and(entityPath.get("roleB").eq(oli.getRoleB())));

            return (T) query.singleResult(entityPath);
        }

        return findById(entity.getOid(), entity.getDomainClass());
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public PageResult findAll(Expression projection, JPQLQuery query, PageRequest pageRequest) {
        Assert.notNull(projection);
        Assert.notNull(query);

        // Follows the same count-first rule as readPage, but uses the projection and pageRequest
        // exactly as given.
        Long total = query.count();
        QueryDSLHelper.applyPageRequest(projection, query, pageRequest);
        List<?> content = null;

        if (total > pageRequest.getOffset()) {
            content = query.list(projection);
        }
        else {
            content = Collections.emptyList();
        }

        return new PageResult(content, pageRequest, total);
    }

    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    @Override
    public <T extends IPersistable> void save(List<T> persistables) {
        if (persistables != null && !persistables.isEmpty()) {
            // Each element goes through the full save, so every entity gets its own events and
            // flush, in list order.
            persistables.forEach(e -> save(e));
        }
    }

    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    @Override
    public <T extends IPersistable> void delete(List<T> persistables) throws VLException {
        if (persistables != null && !persistables.isEmpty()) {
            for (T pers : persistables) {
                // Elements are deleted one by one. A VLException on one element stops the loop,
                // leaving later elements untouched.
                delete(pers);
            }
        }
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS)
    public <T extends IPersistable> T findOne(Class<T> clazz, Predicate predicate) {
        Assert.notNull(clazz);
        Assert.notNull(predicate);

        PathBuilder entityPath = new PathBuilder(clazz, "entity");
        JPQLQuery query = from(entityPath).where(predicate);

        // Master and container fetch joins are inner joins, so rows lacking either are excluded
        // from the match.
        if (IMastered.class.isAssignableFrom(clazz)) {
            Class masterClass = getMasterDomainClass(clazz);
            PathBuilder masterJoinPath = entityPath.get("masterInfo").get("master", masterClass);
            query = query.innerJoin(masterJoinPath).fetch();
        }

        if (BusinessObject.class.isAssignableFrom(clazz)) {
            PathBuilder containerJoinPath = entityPath.get("containerInfo").get("container", Container.class);
            query = query.innerJoin(containerJoinPath).fetch();
        }

        // The query stops at one row. With several matches, which one is returned depends on the
        // database, since no ordering is set.
        List<T> list = query.limit(1).list(entityPath);

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Sets the {@link ApplicationEventPublisher} to be used.
     */
    public void setPublisher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    /**
     * Configures the {@link EntityManager} to be used.
     *
     * @param entityManager
     *            the entityManager to set
     */
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The ApplicationContext itself acts as the event publisher from here on, replacing any
        // publisher set earlier.
        this.publisher = applicationContext;
    }

    /**
     * returns a {@link Predicate} from the given expression filter
     */
    protected Predicate toPredicate(String expressionFilter, PathBuilder entityPath) {

        // Only three variables are visible to the expression: the versionInfo path and the
        // isLatestVersion and isLatestIteration boolean paths. An expression that uses
        // isLatestVersion therefore works on entity.versionInfo.isLatestVersion.
        Map<String, Object> vars = new HashMap<>();
        vars.put("versionInfo", entityPath.get("versionInfo"));
        vars.put("isLatestVersion", entityPath.get("versionInfo").getBoolean("isLatestVersion"));
        vars.put("isLatestIteration", entityPath.get("iterationInfo").getBoolean("isLatestIteration"));

        // The MVEL result is cast to Predicate, so an expression yielding another type raises
        // ClassCastException.
        return (Predicate) MVEL.eval(expressionFilter, vars);
    }

    /**
     * returns a {@link Predicate} from the given expression filter
     */
    protected Predicate toPredicate(PathBuilder entityPath, String predicate) {
        // Segments are split on ';' and then on '=', and only the part before '=' is used. For
        // example "a=x;b=y" becomes entity.a = true and entity.b = true.
        String[] predicates = predicate.split(";");
        List<BooleanExpression> expressions = new ArrayList<>();
        for (String p : predicates) {
            String[] d = p.split("=");
            BooleanExpression exp = entityPath.get(d[0]).eq(Boolean.TRUE);
            expressions.add(exp);
        }

        if (expressions.size() > 0) {
            // The collected comparisons are combined with AND. An empty list returns null so
            // callers can skip the where clause.
            return BooleanExpression.allOf(expressions.toArray(new BooleanExpression[0]));
        }
        return null;
    }

    private IPersistableRepository getSpringProxy() {
        // Returns the container-managed IPersistableRepository bean, so calls made through it pass
        // through Spring's transaction proxy.
        return applicationContext.getBean(IPersistableRepository.class);
    }
}
