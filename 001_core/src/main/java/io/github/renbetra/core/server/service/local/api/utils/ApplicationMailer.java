/*
 * Declares how the application sends mail, in two forms: plain text, or text with file
 * attachments.
 */
package io.github.renbetra.core.server.service.local.api.utils;

import java.io.File;
import java.util.List;

public interface ApplicationMailer {

	void sendMail(String to, String obj, String text);

	void sendMail(String to, String obj, String text, List<File> attachments);
}
