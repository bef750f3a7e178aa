/*
 * Holds one titled e-mail or web address as an element of a contact mechanism's web set; without
 * an equals of its own, instances with equal fields stay separate set entries.
 */
package io.github.renbetra.core.model.api.contact;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * An e-mail or web address of a contact mechanism.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class WebAddress implements Serializable
{
	private static final long serialVersionUID = 4950271371651185880L;

	private String title;

	private String webAddress;

	@Column(name = "title", length = 255, nullable = true)
	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Both columns are nullable, so an entry may carry only a title or only an address.
	 */
	@Column(name = "web_address", length = 255, nullable = true)
	public String getWebAddress()
	{
		return webAddress;
	}

	public void setWebAddress(String webAddress)
	{
		this.webAddress = webAddress;
	}
}
