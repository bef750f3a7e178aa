/*
 * Configures the web application from code. A dispatcher servlet named platformServlet, backed by
 * an XML context and no root context, is mapped to three path prefixes and fronted by four
 * filters, and session tracking is limited to an HttpOnly, Secure cookie.
 */
package io.github.renbetra.core.server;

import java.util.EnumSet;

import javax.servlet.Filter;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.SessionTrackingMode;

import org.apache.shiro.web.servlet.ShiroFilter;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;
import org.springframework.web.filter.HiddenHttpMethodFilter;
import org.springframework.web.multipart.support.MultipartFilter;
import org.springframework.web.servlet.support.AbstractDispatcherServletInitializer;

/**
 * Web Application Initializer class, run at app. start up.
 */
public class PlatformServlet extends AbstractDispatcherServletInitializer {

	/**
	 * Maximum upload size
	 */
	private int maxUploadSizeInBytes = 5 * 1024 * 1024; // 5MB

	@Override
	public void onStartup(final ServletContext servletContext) throws ServletException {
		// The superclass registers the dispatcher servlet and its filters first; the settings
		// below are applied to the same servlet context afterwards.
		super.onStartup(servletContext);

		servletContext.setInitParameter("reloadable", "true");
		servletContext.setInitParameter("log4jConfigLocation", "/WEB-INF/log4j.properties");
		servletContext.setInitParameter("log4jRefreshInterval", "5000");

		// With COOKIE as the only mode the session id is never rewritten into URLs, and the Secure
		// flag means browsers return the cookie only over HTTPS.
		servletContext.setSessionTrackingModes(EnumSet.of(SessionTrackingMode.COOKIE));
		servletContext.getSessionCookieConfig().setHttpOnly(true);
		servletContext.getSessionCookieConfig().setSecure(true);
	}

	@Override
	protected String[] getServletMappings() {
		return new String[] { "/s/e/i/*", "/html/*", "/serv/core/*" };
	}

	@Override
	protected String getServletName() {
		return "platformServlet";
	}

	protected WebApplicationContext createServletApplicationContext() {
		final XmlWebApplicationContext cxt = new XmlWebApplicationContext();
		cxt.setConfigLocation("/WEB-INF/platformServlet-servlet.xml");
		return cxt;
	}

	@Override
	protected Filter[] getServletFilters() {
		// Filters run in array order, so the encoding is set to UTF-8 before any later filter
		// reads request parameters.
		return new Filter[] { utf8EncodingFilter(), new HiddenHttpMethodFilter(),
				new MultipartFilter(), new ShiroFilter() };
	}

	private static CharacterEncodingFilter utf8EncodingFilter() {
		final CharacterEncodingFilter filter = new CharacterEncodingFilter();
		filter.setEncoding("UTF-8");
		return filter;
	}

	/**
	 * No root application context.
	 */
	@Override
	protected WebApplicationContext createRootApplicationContext() {
		// Returning null makes the superclass skip registering a ContextLoaderListener, so no root
		// context is created here.
		return null;
	}
}
