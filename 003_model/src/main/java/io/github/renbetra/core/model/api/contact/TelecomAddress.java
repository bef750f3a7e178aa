/*
 * Holds one titled phone number as an embeddable element of a contact mechanism's telecom set,
 * stored as one row per element. It defines no equals of its own, so that set treats two instances
 * with equal fields as different entries.
 */
package io.github.renbetra.core.model.api.contact;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A phone or fax number of a contact mechanism.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class TelecomAddress implements Serializable
{
	private static final long serialVersionUID = -1914330950911372367L;

	private String title;

	private String countryCode;

	private String areaCode;

	private String telecomNumber;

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
	 * Country and area codes are capped at 5 characters, the number itself at 100.
	 */
	@Column(name = "country_code", length = 5, nullable = true)
	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	@Column(name = "area_code", length = 5, nullable = true)
	public String getAreaCode()
	{
		return areaCode;
	}

	public void setAreaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}

	@Column(name = "telecom_number", length = 100, nullable = true)
	public String getTelecomNumber()
	{
		return telecomNumber;
	}

	public void setTelecomNumber(String telecomNumber)
	{
		this.telecomNumber = telecomNumber;
	}
}
