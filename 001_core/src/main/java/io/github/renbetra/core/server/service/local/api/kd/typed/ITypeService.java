package io.github.renbetra.core.server.service.local.api.kd.typed;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

/**
 * Type hierarchy operations, mostly scoped by a Container. When the parent is null, createType
 * attaches the new type to the package root; the first overload returns the new Type and the
 * second returns nothing. getTypeById returns null for an unknown id, and like the two-argument
 * instanciableSubTypes it takes no Container. setLifecycle takes the container as an oid string
 * rather than a Container. subTypesOf returns only direct children, whereas subTypesOfRecursive
 * returns all descendants. deleteType removes a type only when it has no children and no object
 * uses it. The disabledTypesFirst flag is a nullable Boolean in the lookup and enable/disable
 * methods but a primitive boolean in the root listings and the two-argument instanciableSubTypes.
 * Both root listings return an untyped PageResult.
 */
public interface ITypeService {

	/**
	 * Create a new type and attach it to the given parent, or to the root of the package if parent
	 * type is null.
	 * 
	 * @param parentType
	 * @param lifecycle
	 * @param defaultInitialisationRule
	 * @param cs
	 * @param typeName
	 * @param typeAttributes
	 * @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	Type createType(Type parentType, LifecycleMaster lifecycle, InitialisationRule defaultInitialisationRule, Container cs, String typeName,
			Map<String, Object> typeAttributes) throws VLException, VLVetoException;

	/**
	 * Create a new type and attach it to the given parent, or to the root of the package if parent type is null.
	 * 
	 * @param parentType
	 * @param internalName
	 * @param cs
	 * @param map
	 * @throws VLVetoException
	 * @throws VLException
	 */
	void createType(Type parentType, String internalName, Container cs, Map<String, Object> map) throws VLException, VLVetoException;

	/**
	 * Set the lifecycle of this type
	 * 
	 * @param type
	 * @param lifecycleMaster
	 * @param containerOid
	 * @throws VLException
	 */
	Type setLifecycle(Type type, LifecycleMaster lifecycleMaster, String containerOid) throws VLException ;

	/**
	 * Set the initialisation rule of this type
	 * 
	 * @param type The type to set the init rule of
	 * @param rule The init rule
	 * @throws VLException
	 */
	Type setInitialisationRule(Type type, InitialisationRule rule) throws VLException;
	
	/**
	 * Get the init rule of an object type
	 * @param type
	 * @param context
	 * @return
	 */
	InitialisationRule getTypeInitialisationRule(Type type, Container context) ;
	
	/**
	 * Get the lifecycle of an object
	 * @param type
	 * @param context
	 * @return
	 */
	LifecycleMaster getTypeLifecycleMaster(Type type, Container context);

	/**
	 * Set the instantiable flag on this type.
	 * 
	 * @param type
	 * @param instantiable
	 * @param cs
	 * @throws VLException
	 */
	void setInstanciable(Type type, boolean instantiable, Container cs) throws VLException;

	/**
	 * Retrieve a type from its logical path.
	 * 
	 * @param logicalPath
	 * @param disabledTypesFirst
	 * @param cs
	 * @return
	 */
	Type getTypeByLogicalPath(String logicalPath, Boolean disabledTypesFirst, Container cs);

	/**
	 * Retrieve a type from its ID. Returns null if type doesn't exist.
	 * 
	 * @param typeId
	 * @param disabledTypesFirst
	 * @return
	 */
	Type getTypeById(Long typeId, Boolean disabledTypesFirst);


	/**
	 * Get sub types of the given type.
	 * 
	 * @param parent
	 * @param cs
	 * @param instantiableOnly
	 * @return The list Of subTypes retrieve. It retrieve only the "son" subtypes, not the
	 *         granson.
	 */
	List<Type> subTypesOf(Type parent, Container cs, boolean instantiableOnly);

	/**
	 * Get sub types of the given type. Returns more specific subtypes, until the most specific ones.
	 * 
	 * @param parent
	 * @param cs
	 * @param instantiableOnly
	 * @return The list of subTypes retrieve. It retrieve all the subtypes. May be the son,
	 *         granson, etc...
	 */
	List<Type> subTypesOfRecursive(Type parent, Container cs, boolean instantiableOnly);
	
	/**
	 * Get instantiable subtypes of the given parent.
	 * 
	 * @param parent
	 * @param cs
	 * @param instantiableOnly
	 * @return
	 */
	List<Type> instanciableSubTypes(Type parent, Container cs, boolean instantiableOnly);
	
	/**
	 * @param dialectType
	 * @param disabledFirst
	 * @return
	 */
	List<Type> instanciableSubTypes(Type dialectType, boolean disabledFirst);

	/**
	 * Delete the given type if it has no children and is not being used by any object.
	 * 
	 * @param type
	 * @param cs
	 * @throws VLException
	 */
	void deleteType(Type type, Container cs) throws VLException;

	/**
	 * 
	 * @param type
	 * @param disabledTypesFirst 
	 * @param cs
	 * @throws VLException
	 */
	void enableType(Type type, Boolean disabledTypesFirst, Container cs) throws VLException;
	
	/**
	 * 
	 * @param type
	 * @param disabledTypesFirst
	 * @param cs
	 * @throws VLException
	 */
	void disableType(Type type, Boolean disabledTypesFirst, Container cs) throws VLException;

	/**
	 * 
	 * @param type
	 * @param map
	 * @param cs
	 * @throws VLException
	 */
	Type updateType(Type type, Map<String, Object> map, Container cs) throws VLException;

	/**
	 * Is assignable
	 * 
	 * @param itemType
	 * @param attr
	 * @param cs
	 * @return
	 */
	boolean isAssignable(String itemType, String attr, Container cs);
	
	/**
	 * @param pageRequest 
	 * @param cs 
	 * @param disabledFirst
	 * @return retrive root types
	 */
	PageResult allRootTypes(PageRequest pageRequest, Container cs, boolean disabledFirst);

	/**
	 * @param pageRequest
	 * @param cs
	 * @param disabledTypesFirst
	 * @return
	 */
	PageResult allRootLinkTypes(PageRequest pageRequest, Container cs, boolean disabledTypesFirst);

	/**
	 * @param internalName
	 * @param cs
	 * @return
	 */
	Type getTypeByLogicalName(String internalName, Container cs);

	/**
	 * @param logicalPaths
	 * @param cs
	 * @return
	 */
	List<Type> getTypesByLogicalPath(List<String> logicalPaths, Container cs);
}
