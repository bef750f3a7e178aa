/*
 * Loads the entityRelashionShips properties resource once, when the class initialises, into a
 * static table that every lookup reads.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EntitiesMappingUtils {


	private static Properties mapping = new Properties();
	
	
	
	static {
		try (InputStream in = EntitiesMappingUtils.class.getResourceAsStream("/entityRelashionShips.properties")) {
			mapping.load(in);
			System.out.println();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static String getValue(String key) {
		return mapping.getProperty(key);
	}
	
	/**
	 * Prints the error and returns null when the key is absent or its value names no loadable
	 * class.
	 */
	public static Class getClass(String key) {
		try {
			return Class.forName(mapping.getProperty(key));
		} catch (ClassNotFoundException | NullPointerException ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
