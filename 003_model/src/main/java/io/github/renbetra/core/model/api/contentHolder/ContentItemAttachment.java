/*
 * Attachment content item stored in its own table, with a required many-to-one link to the primary
 * item it belongs to, joined on primary_content_oid.
 */
package io.github.renbetra.core.model.api.contentHolder;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="VLCONTENTITEM_ATTACHMENT")
@Access(AccessType.PROPERTY)
public class ContentItemAttachment extends ContentItem
{
	private ContentItemPrimary primaryContent;

	@Override
	public void populateFrom(ContentItem pc) {
		// Only the base fields are copied; the link to a primary item is not, so callers such as
		// ContentItemPrimary.populateFrom set it afterwards.
		super.populateFrom(pc);
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ContentItemAttachment.class;
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Owning side of the relation that ContentItemPrimary.attachments maps by primaryContent.
	 */
	@ManyToOne(fetch=FetchType.LAZY, optional=false, targetEntity=ContentItemPrimary.class)
	@JoinColumn(name="primary_content_oid", nullable=false)
	public ContentItemPrimary getPrimaryContent() {
		return primaryContent;
	}

	public void setPrimaryContent(ContentItemPrimary primaryContent) {
		this.primaryContent = primaryContent;
	}
}
