/*
 * Typed persistable contract: a settable TypeInfo plus a default getType that reads through it,
 * turning any exception, such as a null info, into a NullPointerException.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * This class provide interface for typed objects.
 * 
 */
public interface ITypeManaged extends IPersistable
{
	String TYPE_INFO_ATTRIBUTE_NAME = "typeInfo";

	TypeInfo getTypeInfo();

	void setTypeInfo(TypeInfo typeInfo);

	default Type getType()
	{
		try
		{
			return getTypeInfo().getType();
		}
		catch(Exception e)
		{
			throw new NullPointerException("Entity must be loaded or fetched before accessing it");
		}
	}
}
