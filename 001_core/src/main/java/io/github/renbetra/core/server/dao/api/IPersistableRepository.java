package io.github.renbetra.core.server.dao.api;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.EntityPathBase;

import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import javax.persistence.Query;

/**
 * Generic persistence of any persistable: storing, merging, deleting, finding and paging. Stores,
 * merges and deletes publish the Pre/Post persistable events.
 */
public interface IPersistableRepository {

	/**
	 * Stores a new persistable; its oid and version are reset first.
	 */
	void save(IPersistable persistable);

	/**
	 * Stores a new persistable without publishing any event.
	 */
	void saveWithoutEvent(Persistable persistable);

	/**
	 * Sets creator and last modifier to the connected user, "anon" when nobody is connected.
	 */
	void setCreatedByCurrentUser(IPersistable persistable);

	void saveAndFlush(IPersistable persistable) throws VLException;

	IPersistable merge(IPersistable persistable);

	/**
	 * Updates the modification date and the last modifier before a merge.
	 */
	void preUpdateRule(IPersistable persistable);

	/**
	 * Merges and flushes; returns the merged instance.
	 */
	<T extends IPersistable> T mergeAndFlush(T persistable) throws VLException;

	void delete(IPersistable persistable) throws VLException;

	/**
	 * Returns null when nothing is stored under this id.
	 */
	<T extends IPersistable> T findById(Long id, Class<?> clazz);

	/**
	 * At most ten objects, last modified first.
	 */
	<T extends IPersistable> List<T> findAll(Class<T> domainClass);

	/**
	 * A page of the given class, filtered by an MVEL expression when one is given.
	 */
	<T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> domainClass, String filterExpression);

	<T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> domainClass);

	/**
	 * Counts the query results, then reads the page asked for.
	 */
	PageResult readPage(JPQLQuery query, Expression<?> projection, PageRequest pageRequest);

	/**
	 * Starts a query on the given entity paths.
	 */
	JPAQuery from(EntityPath<?>... entityPaths);

	<T extends IPersistable> List<T> findAll(EntityPathBase<T> object, Predicate predicate);

	PageResult findAll(EntityPathBase<?> object, Predicate predicate, PageRequest pageRequest);

	/**
	 * Finds by id with the type, and the container of business objects, fetched.
	 */
	IPersistable findByIdFetchType(Long id, Class<?> clazz);

	Query createJPANativeQuery(String query);

	/**
	 * Reloads the stored state of the given entity.
	 */
	<T extends IPersistable> T refresh(T entity);

	@SuppressWarnings("rawtypes")
	PageResult findAll(Expression projection, JPQLQuery query, PageRequest pageRequest);

	<T extends IPersistable> void save(List<T> persistables);

	<T extends IPersistable> void delete(List<T> persistables) throws VLException;

	/**
	 * First object matching the predicate, or null.
	 */
	<T extends IPersistable> T findOne(Class<T> clazz, Predicate predicate);
}
