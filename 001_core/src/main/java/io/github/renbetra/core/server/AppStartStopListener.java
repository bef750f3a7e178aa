package io.github.renbetra.core.server;

import io.github.renbetra.core.server.service.local.api.utils.IApplicationVersionHistoryService;

import java.text.MessageFormat;
import java.util.HashMap;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;

/**
 * Listen server's events.
 */
@Component
public class AppStartStopListener {

	/**
	 * Whether the startup actions still have to run.
	 */
	private static boolean				needToRunStartupMethod		= true;

	/**
	 * Whether the shutdown actions still have to run.
	 */
	private static boolean				needToRunShutdownMethod		= true;

	@Autowired
	private JavaMailSender				mailSender;

	@Autowired
	private IApplicationVersionHistoryService	applicationVersionHistoryService;

	@Autowired
	private ModuleRequirementsValidator		moduleRequirementsValidator;

	private VelocityEngine				engine;

	/**
	 * Logger
	 */
	private static final Logger			LOGGER					= LoggerFactory.getLogger(AppStartStopListener.class);

	/**
	 * General property.
	 */
	private static final String			ENV_MODE					= "env.mode";

	/**
	 * Mail templates
	 */
	private static final String			TEMPLATES_MAIL_STARTUP			= "/templates/mail/serverStartup.vm";
	private static final String			TEMPLATES_MAIL_SHUTDOWN		= "/templates/mail/serverShutdown.vm";
	private static final String			UTF_8						= "UTF-8";
	private static final String			TEXT_HTML_CHARSET_UTF_8	= "text/html; charset=utf-8";

	/**
	 * Properties to configure mail sending
	 */
	private static final String			SEND_EMAIL_ON_STARTUP		= "send.email.on.startup";
	private static final String			SEND_EMAIL_ON_SHUTDOWN		= "send.email.on.shutdown";
	private static final String			STARTUPMAILKEY				= "startup.mail.key";
	private static final String			SHUTDOWNMAILKEY			= "shutdown.mail.key";
	private static final String			SYSTEM_STARTUP_MAIL_RECIPIENT		= "system.startup.mail.recipients";
	private static final String			SYSTEM_SHUTDOWN_MAIL_RECIPIENT	= "system.shutdown.mail.recipients";
	private static final String			SYSTEM_EMAIL_SENDER			= "system.email.sender";
	private static final String			SYSTEM_EMAIL_SENDER_DISPLAY_NAME	= "system.email.display.name";

	/**
	 * Spring can publish a refresh event more than once, for example when the context is refreshed
	 * again. The static flag limits the startup log to the first refresh per class loader, shared
	 * by every instance of this listener. That first refresh checks the module and records its
	 * installation.
	 */
	@EventListener(ContextRefreshedEvent.class)
	public void contextRefreshedEvent() {
		if (needToRunStartupMethod) {
			LOGGER.debug("Running startup hooked actions");
			needToRunStartupMethod = false;
			try {
				moduleRequirementsValidator.run();
			}
			catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * The static flag gives the same guarantee for close events: only the first close in the class
	 * loader logs.
	 */
	@EventListener(ContextClosedEvent.class)
	public void contextClosedEvent() {
		if (needToRunShutdownMethod) {
			LOGGER.debug("Running shutdown hooked actions");
			needToRunShutdownMethod = false;
		}
	}

	/**
	 * Prepares the startup mail; no mail is sent.
	 */
	private void runOnceOnlyOnStartup() {
		final String recipient = ServerProperties.getProperty(SYSTEM_STARTUP_MAIL_RECIPIENT);

		final HashMap<String, Object> context = new HashMap<>();

		final String message = "TOTO";
		final String env = ServerProperties.getProperty(ENV_MODE);
	}

	/**
	 * Send mail on shutdown.
	 */
	private void runOnceOnlyOnShutdown() {
		final String recipient = ServerProperties.getProperty(SYSTEM_SHUTDOWN_MAIL_RECIPIENT);

		final HashMap<String, Object> context = new HashMap<>();

		final String message = "TOTO";
		final String env = ServerProperties.getProperty(ENV_MODE);

		// The subject carries the env.mode value, e.g. "prod" gives "[prod] IS STOPPED"; an unset
		// property gives "[null] IS STOPPED".
		send(recipient, MessageFormat.format("[{0}] IS STOPPED", env), message);
	}

	/**
	 * Sends an HTML mail from the configured system sender.
	 *
	 * @param to recipient address
	 * @param sub subject
	 * @param msg HTML body
	 */
	public void send(final String to, final String sub, final String msg) {
		// The sender is read from system.email.sender on every call; the four-argument overload
		// does the sending.
		final String from = ServerProperties.getProperty(SYSTEM_EMAIL_SENDER);
		send(from, to, sub, msg);
	}

	/**
	 * Sends an HTML mail; errors are logged.
	 *
	 * @param from sender address
	 * @param to recipient address
	 * @param sub subject
	 * @param msg HTML body
	 */
	public void send(final String from, final String to, final String sub, final String msg) {
		// Every failure, from address parsing to delivery, is logged and swallowed, so callers
		// never learn whether the mail went out.
		try {
			final MimeMessage message = mailSender.createMimeMessage();

			String senderName = ServerProperties.getProperty(SYSTEM_EMAIL_SENDER_DISPLAY_NAME);
			// The display name is encoded as UTF-8, so non-ASCII names survive in the From header.
			message.setFrom(new InternetAddress(from, senderName, UTF_8));
			// This constructor accepts exactly one address; a string with several makes it throw,
			// and the catch below only logs it.
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
			message.setSubject(sub);
			message.setContent(msg, TEXT_HTML_CHARSET_UTF_8);
			mailSender.send(message);
		}
		catch (Exception mex) {
			LOGGER.error("Catched error", mex);
		}
	}

}
