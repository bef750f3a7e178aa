/*
 * Checks an outgoing email event and publishes it to an AMQP exchange rather than sending it
 * directly. The payload published is the SendEmailEvent itself, the same type the queue listener
 * in EmailQueueService consumes.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.event.SendEmailEvent;
import io.github.renbetra.core.server.service.local.api.utils.IEmailService;
import io.github.renbetra.core.utils.exception.VLException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EmailService implements IEmailService {

	private static final Logger LOGGER = LoggerFactory.getLogger(EmailService.class);

	@Autowired
	CoreServicesLocator services;

	@Autowired
	private RabbitTemplate rabbitTemplate;
	/**
	 * Routing key and exchange both come from configuration properties.
	 */
	@Value("${ep.generic.email.generic_email.routingkey}")
	String genricEmailRoutingKey;
	@Value("${ep.generic.email.emailing_exchange}")
	String genricEmailExchange;

	@Override
	public void sendEmail(SendEmailEvent event) throws VLException {
		if (event == null) {
			LOGGER.error("Aborting emails sending, null object");
			return;
		}

		// Validation failures only log and return, so the caller cannot tell a rejected event from
		// a sent one.
		if (event.getRecipients() == null || event.getRecipients().size() == 0) {
			LOGGER.error("Email recipient is mandatory, aborting!");
			return;
		}

		if (StringUtils.isEmpty(event.getSender())) {
			LOGGER.error("Email sender is mandatory, aborting!");
			return;
		}

		if (StringUtils.isEmpty(event.getContent())) {
			LOGGER.error("Email content is empty!");
		}

		if (StringUtils.isEmpty(event.getSubject())) {
			LOGGER.error("Email subject is empty!");
		}

		// An event with only one of content or subject is still published; only when both are
		// empty is it dropped.
		if (StringUtils.isEmpty(event.getContent()) && StringUtils.isEmpty(event.getSubject())) {
			LOGGER.error("Email subject and content are empty, aborting!");
			return;
		}

		// send to AMQP broker
		try {
			rabbitTemplate.convertAndSend(genricEmailExchange, genricEmailRoutingKey, event);
		}
		catch (Exception e) {
			LOGGER.error("AMQP error : ", e);
			// Any publishing error is logged with its cause and rethrown as a generic VLException.
			throw new VLException("Internal error");
		}
	}
}
