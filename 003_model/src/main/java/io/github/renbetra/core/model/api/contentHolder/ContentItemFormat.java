/*
 * Persists a content format as a VLCONTENT_FORMAT row with a required name and optional
 * description, MIME type, icon path and preferred application name, plus its file extensions as
 * rows of VLCONTENT_FORMAT_EXT keyed by FORMAT_OID. Property access maps each getter, so the
 * provider fills a loaded format through the setters.
 */
package io.github.renbetra.core.model.api.contentHolder;

import io.github.renbetra.core.model.persistable.Persistable;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A content format, e.g. PDF: its MIME type, the file extensions it covers and the application
 * that opens it.
 */
@Entity
@Table(name = "VLCONTENT_FORMAT")
@Access(AccessType.PROPERTY)
public class ContentItemFormat extends Persistable
{
	private static final long serialVersionUID = 3411254127920375470L;

	private String name;

	private String description;

	private String mimeType;

	private String iconPath;

	private String preferedApplicationName;

	/** Extensions without the dot, e.g. "pdf" */
	private List<String> extensions = new ArrayList<>();

	/**
	 * The id comes from the provider's AUTO strategy and is read back from the base class.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid()
	{
		return super._getOid();
	}

	/**
	 * Transient keeps it out of the table.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass()
	{
		return ContentItemFormat.class;
	}

	/**
	 * The only column declared non-null; every other string column here may be left empty.
	 */
	@Column(name = "name", length = 255, nullable = false)
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Column(name = "mime_type", length = 255, nullable = true)
	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	@Column(name = "icon_path", length = 255, nullable = true)
	public String getIconPath()
	{
		return iconPath;
	}

	public void setIconPath(String iconPath)
	{
		this.iconPath = iconPath;
	}

	@Column(name = "prefered_application", length = 255, nullable = true)
	public String getPreferedApplicationName()
	{
		return preferedApplicationName;
	}

	public void setPreferedApplicationName(String preferedApplicationName)
	{
		this.preferedApplicationName = preferedApplicationName;
	}

	/**
	 * Loaded with the format, so callers can change the list of a detached format.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "VLCONTENT_FORMAT_EXT", joinColumns = @JoinColumn(name = "FORMAT_OID"))
	@Column(name = "extension", length = 20)
	public List<String> getExtensions()
	{
		// Each element is one row of at most 20 characters; the returned list is the mapped
		// collection itself, so edits made through it change the format's extensions.
		return extensions;
	}

	/**
	 * Replaces the list object itself, so the provider then tracks the given list; it may hold the
	 * same extension twice, since nothing here checks for duplicates.
	 */
	public void setExtensions(List<String> extensions)
	{
		this.extensions = extensions;
	}
}
