package io.github.renbetra.core.server.service.local.api.kd;

import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.EntityPathBase;

import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

/**
 * Services used by most of persistable business service <br>
 * Persistence service should be the default implementation (Jpa, Hibernate)
 * 
 */
public interface IPersistableService
{
	/**
	 * Deletes given persistable
	 * 
	 * @param persistable
	 */
	<T extends IPersistable> void delete(T persistable) throws VLException;


	/**
	 * Delete given persistables
	 * 
	 * @param persistables
	 */
	<T extends IPersistable> void delete(List<T> persistables) throws VLException;


	/**
	 * Find by id
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	<T extends IPersistable> T findById(Long id, Class<?> type);


	/**
	 * Find by id
	 * 
	 * @param id
	 * @return
	 */
	<T extends IPersistable> T findById(String id);


	/**
	 * Method findByIdFetchType.
	 * 
	 * @param id
	 *            Long
	 * @param type
	 *            Class<T>
	 * @param <T>
	 *            extends IPersistable
	 * @return IPersistable
	 */
	<T extends IPersistable> IPersistable findByIdFetchType(Long id, Class<T> type);


	/**
	 * Find all of given type
	 * 
	 * @param cls
	 * @return
	 */
	<T extends IPersistable> List<T> findAll(Class<T> cls);
	
	
	/**
	 * Find one
	 * 
	 * @param cls
	 * @param predicate
	 * @return
	 */
	<T extends IPersistable> T findOne(Class<T> cls, Predicate predicate);


	/**
	 * Find a page of objects of the given type.
	 * 
	 * @param pageRequest
	 * @param cls
	 * @param filter
	 * @return
	 */
	<T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> cls, String filter);


	/**
	 * Find a page of objects of the given type.
	 * 
	 * @param pageRequest
	 * @param cls
	 * @return
	 */
	<T extends IPersistable> PageResult findAll(PageRequest pageRequest, Class<T> cls);


	/**
	 * Find all of the given type matching the predicate.
	 * 
	 * @param queryPath
	 * @param predicate
	 * @return
	 */
	public <T extends IPersistable> List<T> findAll(EntityPathBase<T> queryPath, Predicate predicate);


	/**
	 * Get Jpa Version
	 * 
	 * @throws VLException
	 **/
	<T extends IPersistable> Long getJpaVersion(Long oid, Class<T> cls) throws VLException;



	/**
	 * Update dynamic attributes of object with id oid
	 * 
	 * @param oid
	 * @param cls
	 * @param attributes
	 * @throws VLVetoException
	 * @throws VLException
	 */
	<T extends IPersistable> void updateAttributes(Long oid, Class<T> cls, Map<String, ObjectAttribute> attributes)
			throws VLVetoException, VLException;


	/**
	 * Dynamic attributes for a given object
	 * 
	 * @param oid
	 * @param cls
	 * @return
	 * @throws VLException
	 */

	<T extends IPersistable> Map<String, String> getDynAttributes(Long oid, Class<T> cls) throws VLException;
	
	<T extends IPersistable> void saveAndFlush(T obj) throws VLException;
	
	<T extends IPersistable> T mergeAndFlush(T obj) throws VLException;
}
