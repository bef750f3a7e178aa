package io.github.renbetra.core.server.service.event;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;

/**
 * An e-mail to send, published in process or through the message broker. It carries either a
 * subject and content, or a template id resolved in the container of the given path.
 */
public class SendEmailEvent implements Serializable {

	private static final long serialVersionUID = 2817453907625178311L;

	private List<String> recipients;

	private String subject;

	private String content;

	private String sender;

	/**
	 * Internal name of the e-mail template.
	 */
	private String templateId;

	/**
	 * Path of the container the template is looked up in.
	 */
	private String containerPath;

	private Map<String, String> tokens;

	/**
	 * Files are not sent through the broker.
	 */
	private transient List<FileSystemResource> attachments;

	public SendEmailEvent() {
		super();
	}

	public List<String> getRecipients() {
		return recipients;
	}

	public void setRecipients(List<String> recipients) {
		this.recipients = recipients;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getContainerPath() {
		return containerPath;
	}

	public void setContainerPath(String containerPath) {
		this.containerPath = containerPath;
	}

	public Map<String, String> getTokens() {
		return tokens;
	}

	public void setTokens(Map<String, String> tokens) {
		this.tokens = tokens;
	}

	public List<FileSystemResource> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<FileSystemResource> attachments) {
		this.attachments = attachments;
	}
}
