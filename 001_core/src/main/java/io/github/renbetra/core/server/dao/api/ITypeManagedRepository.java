package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;

/**
 * Type of type managed objects.
 */
public interface ITypeManagedRepository {

	/**
	 * Loads the type into the type info of the given object.
	 */
	void loadTypeOf(ITypeManaged typeManaged);

	String getTypeLogicalPathOf(ITypeManaged typeManaged);

	Type getTypeOf(ITypeManaged typeManaged);
}
