package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * A party that owns a user account.
 */
public interface IAuthentifiable extends IPersistable {

	String AUTHENTICATION_INFO_ATTRIBUTE_NAME = "authenticationInfo";

	AuthenticationInfo getAuthenticationInfo();

	void setAuthenticationInfo(AuthenticationInfo authenticationInfo);
}
