package io.github.renbetra.core.utils;

/**
 * Helpers for type logical paths.
 */
public class TypeManagedUtils
{
	/**
	 * Removes one trailing slash, so "a/b/" gives "a/b". Null stays null.
	 */
	public static String removeEndSlash(String path)
	{
		return StringUtils.removeEnd(path, "/");
	}
}
