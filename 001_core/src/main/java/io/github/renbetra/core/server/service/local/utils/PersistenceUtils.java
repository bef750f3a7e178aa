package io.github.renbetra.core.server.service.local.utils;

import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Persistence helpers.
 */
public class PersistenceUtils {

	/**
	 * Login of the admin account, the one account of a new installation.
	 */
	private static final String ADMIN_LOGIN = "admin";

	/**
	 * Marks the persistable as created and last modified by the admin, for objects stored by the
	 * system rather than by a user.
	 */
	public static void setCreatedAndLastModifiedByAdmin(Persistable persistable) {
		persistable.getPersistenceInfo().setCreatedBy(ADMIN_LOGIN);
		persistable.getPersistenceInfo().setLastModifiedBy(ADMIN_LOGIN);
	}
}
