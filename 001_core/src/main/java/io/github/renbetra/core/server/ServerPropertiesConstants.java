package io.github.renbetra.core.server;

import org.springframework.stereotype.Component;

/**
 * Constants declared here.
 */
@Component
public interface ServerPropertiesConstants {

	// Directory where uploaded files are stored to be remotely imported into database
	static final String	IMPORT_TEMP_DIR								= "application.remote.import.temp.dir";

	/**
	 * Interface fields are implicitly public, static and final, so this is a compile-time
	 * constant.
	 */
	static final String	ATTACHMENT_PREFIX							= "attachment_";

}
