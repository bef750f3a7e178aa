/*
 * Guards calls with Apache Shiro. Each method requires an authenticated current subject and looks
 * up its account, using the primary principal as the login. It proceeds only when the account is
 * in the required state, then logs the elapsed milliseconds. checkAuthentication admits active
 * accounts, while checkAccountIsInactive admits only inactive ones. The elapsed time covers the
 * account checks as well as the call, since the clock starts before them.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.exception.VLAccountInactiveException;

import org.apache.shiro.authc.AuthenticationException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Aspect
@Configuration
public class SecureRestResourceAspect{

	private static final transient Logger LOGGER = LoggerFactory.getLogger(SecureRestResourceAspect.class);

	/**
	 *  CoreServices
	 */
	@Autowired
	private CoreServicesLocator coreServices;


	public Object checkAuthentication(ProceedingJoinPoint joinPoint) throws Throwable {

		long startTime = System.currentTimeMillis();

		Subject currentSubject = SecurityUtils.getSubject();
		boolean authenticated = currentSubject.isAuthenticated();
		if(!authenticated) {
			throw new AuthenticationException();
		}

		PrincipalCollection pc = currentSubject.getPrincipals();
		// The primary principal is cast to String and used as the login; a non-string principal
		// throws ClassCastException.
		String login = (String) pc.getPrimaryPrincipal();
		UserAccount userAccount = coreServices.userService().getAccountByLogin(login);

		// Checks run in order, so an inactive account reports VLAccountInactiveException even if
		// it is also locked.
		if(userAccount==null) {
			throw new AuthenticationException();
		}
		else if(!userAccount.getActive()) {
			throw new VLAccountInactiveException();
		}
		else if(userAccount.getLocked()) {
			throw new AuthenticationException();
		}
		else if(userAccount.getSystemLocked()) {
			throw new AuthenticationException();
		}

		// Proceed request
		Object proceed = joinPoint.proceed();		
		long timeTaken = System.currentTimeMillis() - startTime;
		// Timing is logged only on success; an exception from proceed skips this line.
		LOGGER.info("Time Taken by {} is {}", joinPoint, timeTaken);

		return proceed;
	}

	/**
	 * Admits only accounts that are inactive and neither locked nor system-locked. Missing, active
	 * or locked accounts get AuthorizationException, and system-locked ones get
	 * AuthenticationException.
	 */
	public Object checkAccountIsInactive(ProceedingJoinPoint joinPoint) throws Throwable {

		long startTime = System.currentTimeMillis();

		Subject currentSubject = SecurityUtils.getSubject();
		boolean authenticated = currentSubject.isAuthenticated();
		if(!authenticated) {
			throw new AuthenticationException();
		}

		PrincipalCollection pc = currentSubject.getPrincipals();
		String login = (String) pc.getPrimaryPrincipal();
		UserAccount userAccount = coreServices.userService().getAccountByLogin(login);

		if(userAccount==null) {
			throw new AuthorizationException();
		}
		else if(userAccount.getActive()) {
			throw new AuthorizationException();
		}
		else if(userAccount.getLocked()) {
			throw new AuthorizationException();
		}
		else if(userAccount.getSystemLocked()) {
			throw new AuthenticationException();
		}

		// Proceed request
		Object proceed = joinPoint.proceed();		
		long timeTaken = System.currentTimeMillis() - startTime;
		LOGGER.info("Time Taken by {} is {}", joinPoint, timeTaken);
		return proceed;
	}
}
