package io.github.renbetra.core.server.service.local.api.kd.typed;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.Map;

/**
 * setType also attaches the type's contained soft attributes with default values;
 * setNonContainedType documents no such step. Soft attribute values are keyed by String and mapped
 * to ObjectAttribute. The map passed to the two-argument setSoftAttributesValues must be as long
 * as the map getSoftAttributesValues returns for the same object. Building it from that result
 * keeps the lengths equal, whereas a map built from scratch may not.
 */
public interface ITypeManagedService {

	/**
	 * Set the type of an ITypeManaged corresponding to a given logical path.
	 * 
	 * This method attach contained SoftAttributes to the typeManaged with a default value.
	 * 
	 * @param typeManaged
	 * @param pathToType
	 */
	void setType(ITypeManaged typeManaged, String pathToType) throws VLValidationException;

	/**
	 * Set the type of an ITypeManaged corresponding to a given logical path.
	 * 
	 * @param typeManaged
	 * @param pathToType
	 */
	void setNonContainedType(ITypeManaged typeManaged, String pathToType) throws VLValidationException;
	
	/**
	 * Load the type represented by this typeManaged
	 * 
	 * @param typeManaged
	 */
	void loadTypeOf(ITypeManaged typeManaged);

	/**
	 * Get the type of ITypeManaged logical path
	 * 
	 * @param typeManaged
	 * @return
	 */
	String getTypeLogicalPathOf(ITypeManaged typeManaged);

	/**
	 * Get the type of ITypeManaged
	 * 
	 * @param typeManaged
	 * @return
	 */
	Type getTypeOf(ITypeManaged typeManaged);
	
	/**
	 * Returns the value of all of the ITypeManaged soft attributes.
	 * Attributes are retreive from the ITypeManaged typeManaged logical path.
	 * @param typeManaged 
	 * 
	 * @return
	 */
	Map<String, ObjectAttribute> getSoftAttributesValues(ITypeManaged typeManaged);

	/**
	 * The length of the map must be equal to the length of the map returned by the getter above.
	 * @param typeManaged 
	 * @param attributesMap
	 * @throws VLVetoException 
	 * @throws VLException 
	 */
	void setSoftAttributesValues(ITypeManaged typeManaged, Map<String, ObjectAttribute> attributesMap) throws VLException, VLVetoException;
	
	/**
	 * @param tm 
	 * @param map
	 * @param includeInactive 
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void setSoftAttributesValues(ITypeManaged tm, Map<String, ObjectAttribute> map, boolean includeInactive) throws VLException, VLVetoException;
	
	/**
	 * @param tm 
	 * @param linkType
	 * @param includeInactive
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void setSoftAttributesDefaultValues(ITypeManaged tm, ObjectLinkType linkType, boolean includeInactive) throws VLException, VLVetoException;
}
