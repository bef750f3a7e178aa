package io.github.renbetra.core.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Server settings, read once from "server.properties" at the classpath root. The bean and the
 * static accessor read the same values, so code outside the Spring context can use them too.
 */
@Component
public class ServerProperties {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerProperties.class);

	private static final String PROPERTIES_FILE = "/server.properties";

	private static final Properties PROPERTIES = new Properties();

	static {
		// A missing or unreadable file is only logged; every lookup then returns null.
		try (InputStream stream = ServerProperties.class.getResourceAsStream(PROPERTIES_FILE)) {
			if (stream == null) {
				LOGGER.error("Server properties not found : " + PROPERTIES_FILE);
			}
			else {
				PROPERTIES.load(stream);
			}
		}
		catch (IOException e) {
			LOGGER.error("Error reading server properties", e);
		}
	}

	/**
	 * The value of the key, or null when it is not set.
	 */
	public static String getProperty(String key) {
		return PROPERTIES.getProperty(key);
	}
}
