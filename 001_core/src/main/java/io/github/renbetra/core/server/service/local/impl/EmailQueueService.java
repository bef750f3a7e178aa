/*
 * Sends emails described by SendEmailEvent objects, which arrive either as messages on three AMQP
 * queues or as application events. Each event goes down one of two paths: a template path, which
 * looks up a template in a container, renders it with the template engine and sends the result, or
 * a raw path, which sends the given subject and content as they are. Missing mandatory fields and
 * sending failures are logged, and the event is dropped without an exception reaching the caller.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.event.SendEmailEvent;
import io.github.renbetra.core.utils.exception.VLException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

/**
 * The three queue names come from configuration properties; each message whose payload is a
 * SendEmailEvent is handled by the handler method below.
 */
@Component
@RabbitListener(queues = { "${ep.generic.email.generic_email.queue}",
    "${ep.generic.email.batch_export_logs_email.queue}",
    "${ep.generic.email.batch_load_logs_email.queue}" })
public class EmailQueueService {

  private static final Logger LOGGER = LoggerFactory.getLogger(EmailService.class);

  private JavaMailSender mailSender;

  private TemplateEngine templateEngine;

  @Autowired
  CoreServicesLocator services;

  @Autowired
  public EmailQueueService(final JavaMailSender mailSender, final TemplateEngine templateEngine) {
    this.mailSender = mailSender;
    this.templateEngine = templateEngine;
  }

  // Queue entry point; a null payload is ignored and anything else goes through the same dispatch
  // as application events.
  @RabbitHandler
  public void receiveEmailMessageToSendFromQueue(@Payload SendEmailEvent message) {
    if(message != null) {
      sendEmail(message);
    }
  }

  // A non-empty template id takes priority, so content and subject are then not used as the body.
  // An event with no template id that lacks content or subject is neither sent nor logged.
  @EventListener
  public void sendEmail(SendEmailEvent event) {
    if(isTemplatedEmail(event)) {
      if(LOGGER.isDebugEnabled()) {
        LOGGER.debug("Processing email from template : " + event.getTemplateId());
      }
      sendEmailFromTemplate(event);
    }
    else if(rawEmail(event)) {
      if(LOGGER.isDebugEnabled()) {
        LOGGER.debug("Processing raw email");
      }
      sendRawEmail(event);
    }
  }

  /**
   * Send a text email based on subject and content.
   */
  private void sendRawEmail(SendEmailEvent event) {
    // Recipients and sender are required; a missing one stops the send.
    if(event.getRecipients() == null || event.getRecipients().size() == 0) {
      LOGGER.error("Email recipient is mandatory, aborting!");
      return;
    }

    if(StringUtils.isEmpty(event.getSender())) {
      LOGGER.error("Email sender is mandatory, aborting!");
      return;
    }

    if(StringUtils.isEmpty(event.getContent())) {
      LOGGER.error("Email content is empty!");
    }

    if(StringUtils.isEmpty(event.getSubject())) {
      LOGGER.error("Email subject is empty!");
    }

    if(StringUtils.isEmpty(event.getContent()) && StringUtils.isEmpty(event.getSubject())) {
      LOGGER.error("Email subject and content are empty, aborting!");
      return;
    }

    // The array is sized to the recipient list and filled by toArray when the message is prepared.
    String[] eventreceps = new String[event.getRecipients().size()];
    MimeMessagePreparator messagePreparator = mimeMessage -> {
      MimeMessageHelper messageHelper = new MimeMessageHelper(mimeMessage);
      messageHelper.setFrom(event.getSender());
      messageHelper.setTo(event.getRecipients().toArray(eventreceps));
      messageHelper.setSubject(event.getSubject());
      messageHelper.setText(event.getContent());
    };
    // Send failures are logged with their message only and are not passed on.
    try {
      mailSender.send(messagePreparator);
    }
    catch(MailException e) {
      LOGGER.error("Error sending email, cause :" + e.getMessage());
    }
  }


  // Renders the named template found in the given container, or returns null when the template is
  // missing or its content cannot be read.
  public String processTemplate(String messageTemplateId, Map<String, String> vars,
      Container container) {
    Context context = new Context();
    context.setVariable("message", "TODO");

    // Templates are looked up by name within the container, so the same name can point to
    // different templates in different containers.
    ENTemplate template = services.enTemplateService().getByName(messageTemplateId, container);

    if(template == null) {
      LOGGER.error("Template '{}' not found in container '{}' ", messageTemplateId,
          container.getPath());
      return null;
    }

    // A download error is logged and leaves the data null, which then returns null like a missing
    // template.
    byte[] datas = null;
    try {
      datas = services.contentHolderService().downloadPrimaryContent(template);
    }
    catch(VLException e) {
      LOGGER.error(e.getMessage(), e);
    }

    if(datas == null) {
      return null;
    }

    // Decodes as UTF-8.
    String templateSource = new String(datas, StandardCharsets.UTF_8);

    // The decoded template text is passed directly as the template argument of the engine,
    // together with the context built above.
    String processed = templateEngine.process(templateSource, context);
    if(LOGGER.isDebugEnabled()) {
      LOGGER.debug("--------------------- " + messageTemplateId);
      LOGGER.debug(processed);
      LOGGER.debug("--------------------- ");
      LOGGER.debug("");
    }
    return processed;
  }

  private void sendEmailFromTemplate(SendEmailEvent event) {
    if(event.getRecipients() == null || event.getRecipients().size() == 0) {
      LOGGER.error("Email recipient is mandatory, aborting!");
      return;
    }

    if(StringUtils.isEmpty(event.getSender())) {
      LOGGER.error("Email sender is mandatory, aborting!");
      return;
    }

    // The container is given as a path and resolved later; without it the template cannot be
    // looked up.
    if(event.getContainerPath() == null) {
      LOGGER.error("Event container is mandatory for emailing, aborting!");
      return;
    }

    if(StringUtils.isEmpty(event.getSubject())) {
      LOGGER.error("Email subject is mandatory, aborting!");
      return;
    }

    if(StringUtils.isEmpty(event.getTemplateId())) {
      LOGGER.error("Email template is mandatory, aborting!");
      return;
    }

    String templateId = event.getTemplateId();

    // The variables argument is passed as null; the container is resolved from the event's path.
    String message = processTemplate(templateId, null,
        services.containerService().getContainerByPath(event.getContainerPath()));

    // A null result covers both a missing template and unreadable content, and both are reported
    // under the same log message.
    if(message == null) {
      LOGGER.error("Template no found or template is empty : " + templateId);
    }
    else {

      String[] eventreceps = new String[event.getRecipients().size()];
      MimeMessagePreparator messagePreparator = mimeMessage -> {
        MimeMessageHelper messageHelper = new MimeMessageHelper(mimeMessage);
        messageHelper.setFrom(event.getSender());
        messageHelper.setTo(event.getRecipients().toArray(eventreceps));
        messageHelper.setSubject(event.getSubject());
        // The rendered template becomes the plain-text body, while the subject is taken from the
        // event.
        messageHelper.setText(message);
      };
      try {
        mailSender.send(messagePreparator);
      }
      catch(MailException e) {
        LOGGER.error("Error sending email, cause :" + e.getMessage());
      }
    }
  }

  // Raw sending needs both content and subject, so an event carrying only one of them is not sent.
  private boolean rawEmail(SendEmailEvent event) {
    return StringUtils.isNotEmpty(event.getContent()) && StringUtils.isNotEmpty(event.getSubject());
  }

  private boolean isTemplatedEmail(SendEmailEvent event) {
    return StringUtils.isNotEmpty(event.getTemplateId());
  }

}
