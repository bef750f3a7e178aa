package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.service.CoreServicesLocator;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Shiro realm of the user accounts. The principal is the account login; the credentials are the
 * salted SHA-256 hash that UserService stores (the matcher is set in the context).
 */
public class UserAccountRealm extends AuthorizingRealm {

	@Autowired
	private CoreServicesLocator services;

	/**
	 * An unknown login gives no info, which Shiro reports as UnknownAccountException. Inactive
	 * accounts are let through: SecureRestResourceAspect tells them apart.
	 */
	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
		final String login = ((UsernamePasswordToken) token).getUsername();
		final UserAccount account = services.principalsService().getAccountByLogin(login);
		if (account == null) {
			return null;
		}
		return new SimpleAuthenticationInfo(account.getLogin(), account.getHashedPassword(),
				ByteSource.Util.bytes(account.getSalt()), getName());
	}

	/**
	 * The permissions are the keys of the permission instances of all the account's roles.
	 */
	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		final String login = (String) getAvailablePrincipal(principals);
		final UserAccount account = services.principalsService().getAccountByLogin(login);
		final SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
		if (account != null) {
			info.setStringPermissions(services.principalsService().getAllPermissionsOfUser(account));
		}
		return info;
	}
}
