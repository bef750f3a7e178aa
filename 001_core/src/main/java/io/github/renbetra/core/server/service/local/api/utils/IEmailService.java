/*
 * Declares one operation that sends the email described by a SendEmailEvent and can fail with
 * VLException.
 */
package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.server.service.event.SendEmailEvent;
import io.github.renbetra.core.utils.exception.VLException;

public interface IEmailService
{
  /**
   * 
   * @param event
   */
  void sendEmail(SendEmailEvent event) throws VLException;
}
