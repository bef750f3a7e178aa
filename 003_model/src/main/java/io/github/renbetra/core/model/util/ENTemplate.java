/*
 * JPA entity in VLENTEMPLATE describing a mail or notification template. Its fields are an
 * internal name, display name, description, message title, MIME type, template path and
 * ENTemplateType, with an embedded ContentInfo for its content. An edit arrives as another
 * ENTemplate. updateFrom first lets the superclass apply its own update, then copies six
 * descriptive fields from it.
 */
package io.github.renbetra.core.model.util;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Mail or notification template, found by its internal name. The template text is its primary
 * content.
 */
@Entity
@Table(name = "VLENTEMPLATE")
@Access(AccessType.PROPERTY)
public class ENTemplate extends BusinessObject implements IContentHolder {

	private static final long serialVersionUID = 3318735960964522214L;

	private String internalName;

	private String displayName;

	private String description;

	private String messageTitle;

	private String contentType;

	private String templatePath;

	private ENTemplateType type;

	private ContentInfo contentInfo;

	public ENTemplate() {
		super();
	}

	/**
	 * Copies the editable attributes; the internal name, content and container are kept.
	 */
	@Override
	public void updateFrom(Persistable rootEntity) {
		// Runs before the copies below, so those values win over anything the superclass update
		// sets.
		super.updateFrom(rootEntity);
		// Unchecked cast: any Persistable that is not an ENTemplate throws ClassCastException
		// here, after the superclass update has already run.
		ENTemplate other = (ENTemplate) rootEntity;
		setDisplayName(other.getDisplayName());
		setDescription(other.getDescription());
		setMessageTitle(other.getMessageTitle());
		setContentType(other.getContentType());
		setTemplatePath(other.getTemplatePath());
		// Each value is copied as is, nulls included; no field is merged or validated.
		setType(other.getType());
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ENTemplate.class;
	}

	/**
	 * Required, and none of the setters called by updateFrom touch it, so a lookup by this name
	 * keeps finding the same row after an update.
	 */
	@Column(name = "internal_name", length = 255, nullable = false)
	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	@Column(name = "display_name", length = 255, nullable = false)
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Column(name = "description", length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "message_title", length = 255)
	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	/**
	 * MIME type of the message, e.g. text/html.
	 */
	@Column(name = "content_type", length = 100)
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Column(name = "template_path", length = 255)
	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	/**
	 * Stored as the constant's name, up to 50 characters, so renaming a constant leaves rows
	 * already stored unreadable as that type.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "template_type", length = 50)
	public ENTemplateType getType() {
		return type;
	}

	public void setType(ENTemplateType type) {
		this.type = type;
	}

	/**
	 * The ContentInfo columns live in VLENTEMPLATE. updateFrom does not copy this, so content
	 * changes have to go through setContentInfo.
	 */
	@Override
	@Embedded
	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	@Override
	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}
}
