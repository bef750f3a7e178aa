/*
 * Embeddable value wrapping one primary content item, mapped as a required, lazily fetched
 * one-to-one to which all persistence operations cascade; attachments are added through it to that
 * item.
 */
package io.github.renbetra.core.model.api.contentHolder;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

@Embeddable
@Access(AccessType.PROPERTY)
public class ContentInfo implements Serializable
{

	private static final long serialVersionUID = -2569778508160887486L;

	/**
	 * Dotted property paths built by concatenation, giving contentInfo.primaryContent and
	 * contentInfo.primaryContent.attachments.
	 */
	public static final String CONTENT_INFO_PATH     = "contentInfo";
	public static final String PRIMARY_CONTENT_PATH    = CONTENT_INFO_PATH + ".primaryContent";
	public static final String ATTACHMENTS_PATH       = PRIMARY_CONTENT_PATH + ".attachments";

	private ContentItemPrimary primaryContent;

	/**
	 * Adds an attachment to the primary content.
	 *
	 * @param attachment
	 */
	public void addAttachment (ContentItemAttachment attachment) {
		// Throws NullPointerException if no primary content has been set.
		primaryContent.addAttachment(attachment);
	}

	@OneToOne(fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
	@JoinColumn(name = "primary_content_oid", nullable = false)
	public ContentItemPrimary getPrimaryContent() {
		return primaryContent;
	}

	public void setPrimaryContent(ContentItemPrimary primaryContent) {
		this.primaryContent = primaryContent;
	}
}
