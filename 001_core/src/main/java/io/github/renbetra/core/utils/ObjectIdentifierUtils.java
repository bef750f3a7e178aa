package io.github.renbetra.core.utils;

import io.github.renbetra.core.model.persistable.IPersistable;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads full identifiers, "oid:className" (for example "12:pkg.Foo").
 */
public class ObjectIdentifierUtils
{
	private static final String SEPARATOR = String.valueOf(IPersistable.PERSISTABLE_FULL_IDENTIFIER_SEPARATOR);

	/**
	 * The oid part of a full identifier. Throws NumberFormatException when it is not a number.
	 */
	public static Long getId(String fullId)
	{
		return Long.valueOf(StringUtils.substringBefore(fullId, SEPARATOR));
	}

	/**
	 * The class named by a full identifier. Throws IllegalArgumentException when it is unknown.
	 */
	@SuppressWarnings("rawtypes")
	public static Class getDomainClassOf(String fullId)
	{
		String className = StringUtils.substringAfter(fullId, SEPARATOR);
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException("Unknown domain class in identifier: " + fullId, e);
		}
	}

	/**
	 * The oid of a Base64-encoded full identifier.
	 */
	public static Long getBase64Id(String encodedFullId)
	{
		return getId(new String(Base64.getDecoder().decode(encodedFullId), StandardCharsets.UTF_8));
	}
}
