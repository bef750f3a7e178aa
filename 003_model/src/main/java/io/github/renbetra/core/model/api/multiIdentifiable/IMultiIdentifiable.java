/*
 * Declares access to an entity's identification info; getIdentifications reads through it and
 * turns any exception, such as a null info, into a NullPointerException.
 */
package io.github.renbetra.core.model.api.multiIdentifiable;

import java.util.Set;

/**
 * This class provide interface for Identifiable objects.
 * 
 */
public interface IMultiIdentifiable
{
	String IDENTIFICATION_INFO_ATTRIBUTE_NAME = "identificationInfo";

	IdentificationInfo getIdentificationInfo();

	default Set<Identification> getIdentifications()
	{
		try
		{
			return getIdentificationInfo().getIdentifications();
		}
		catch(Exception e)
		{
			throw new NullPointerException("Entity must be loaded or fetched before accessing it");
		}
	}
}
