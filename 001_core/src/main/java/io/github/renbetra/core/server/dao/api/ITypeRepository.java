package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.typed.Type;

import java.util.List;

/**
 * Types, looked up by logical path in a container, and their sub types.
 */
public interface ITypeRepository {

	Type getTypeByLogicalPath(String logicalPath, Boolean withChildren, Container container);

	Type getTypeById(Long id, Boolean withChildren);

	LifecycleMaster getTypeLifecycleMaster(Type type);

	List<Type> instanciableSubTypes(Type type, Container container, boolean includeParentItems);

	/**
	 * Direct sub types.
	 */
	List<Type> subTypesOf(Type type, Container container, boolean includeParentItems);

	/**
	 * Sub types at any depth.
	 */
	List<Type> subTypesOfRecursif(Type type, Container container, boolean includeParentItems);

	/**
	 * Whether the child type path is the expected parent type or one of its sub types.
	 */
	boolean isAssignable(String expectedParentType, String childType, Container container);
}
