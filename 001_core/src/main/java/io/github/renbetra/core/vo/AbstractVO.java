package io.github.renbetra.core.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Base of the value objects: id, name and description. These fields are not bound to XML here;
 * subclasses mark the fields they write (some keep their own id, name or description and
 * override the accessors).
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class AbstractVO implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	private Long				id;

	private String				name;

	private String				description;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
