package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.CompositeForeignKey;

/**
 * Ties an account and the party that owns it, in both directions.
 */
public class AuthenticationInfoFactory {

	private AuthenticationInfoFactory() {
	}

	/**
	 * Gives the party an authentication info pointing at the account.
	 */
	public static AuthenticationInfo createAuthenticationInfo(UserAccount account, IAuthentifiable authentifiable) {
		AuthenticationInfo authenticationInfo = new AuthenticationInfo();
		authenticationInfo.setAccount(account);
		authentifiable.setAuthenticationInfo(authenticationInfo);
		return authenticationInfo;
	}

	/**
	 * Makes the party the owner of the account. The party must already have its oid.
	 */
	public static void setOwner(UserAccount account, IAuthentifiable authentifiable) {
		account.setOwner(new CompositeForeignKey(authentifiable));
	}
}
