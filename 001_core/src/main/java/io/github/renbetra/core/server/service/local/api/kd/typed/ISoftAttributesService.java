/*
 * Declares management of soft attribute definitions: listing them sorted, paged or filtered by
 * name, counting them by name, creating, updating, deleting, and looking one up by internal name.
 * Definitions are attached to or detached from a Type through TypeSoftAttributeDefinitionLink
 * records. Per-type queries take either an allSoftAttrs flag or a type logical path with a
 * userLevel flag and a Container.
 */
package io.github.renbetra.core.server.service.local.api.kd.typed;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.SoftAttributeDefinition;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLink;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;
import io.github.renbetra.core.utils.pagination.Sort;

import java.util.List;

public interface ISoftAttributesService
{
	List<SoftAttributeDefinition> getSoftAttributes(List<Sort> sorts) ;
	
	/**
	 * Name-filtered paged listing; countSoftAttributes takes a name in the same way.
	 */
	PageResult getSoftAttributes(String name, PageRequest page);
	
	PageResult getSoftAttributes(PageRequest pageRequest);
	
	List<SoftAttributeDefinition> getTypeAttributes(Type type, boolean allSoftAttrs);
	
	List<TypeSoftAttributeDefinitionLink> getTypeAttributeLinks(Type type, boolean allSoftAttrs);
	
	/**
	 * Create returns nothing and declares no checked exception, and it takes a context string
	 * besides the definition.
	 */
	void create(SoftAttributeDefinition attr, String context);
	
	void removeAttributeToType(Type type, SoftAttributeDefinition attr) throws VLVetoException, VLException;
	
	/**
	 * Only update returns a SoftAttributeDefinition; create and delete return nothing.
	 */
	SoftAttributeDefinition update(SoftAttributeDefinition attr) throws VLObjectNotFoundException, VLValidationException, VLException;
	
	void delete(SoftAttributeDefinition attr) throws VLException;
	
	SoftAttributeDefinition getSoftAttributeByName(String internalName);
	
	List<TypeSoftAttributeDefinitionLink> getTypeSoftAttributes(String typeLogicalPath, boolean userLevel, Container sessionInfo) throws VLException;
	
	void addAttributeToType(Type type, SoftAttributeDefinition attr, TypeSoftAttributeDefinitionLink role) throws VLVetoException, VLException;

	long countSoftAttributes(String name);
}
