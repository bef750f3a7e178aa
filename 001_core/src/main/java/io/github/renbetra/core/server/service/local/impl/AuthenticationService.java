package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.server.service.local.api.utils.IAuthenticationService;

import java.io.Serializable;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Logs the subject of the current request in and out through Shiro (UserAccountRealm).
 */
@Component("AuthenticationService")
public class AuthenticationService implements IAuthenticationService {

	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Returns the id of the subject's session, which carries the identity to later requests (the
	 * HTTP session id under the servlet container's sessions).
	 */
	@Override
	public Serializable handleAuthentication(String login, String password) throws AuthenticationException {
		Subject subject = SecurityUtils.getSubject();
		subject.login(new UsernamePasswordToken(login, password));
		return subject.getSession().getId();
	}

	@Override
	public boolean existAccountWithLogin(String login) {
		return daoHelper.userDao().existAccountWithLogin(login);
	}

	/**
	 * Only the current subject can be logged out, so nothing is done when another login is
	 * given.
	 */
	@Override
	public void logout(String login) {
		Subject subject = SecurityUtils.getSubject();
		if (login != null && login.equals(subject.getPrincipal())) {
			subject.logout();
		}
	}
}
