package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * A party that owns a user account.
 */
public interface IAuthentifiable extends IPersistable {

	AuthenticationInfo getAuthenticationInfo();

	void setAuthenticationInfo(AuthenticationInfo authenticationInfo);
}
