package io.github.renbetra.core.vo.api.contactable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * A telecom address, can be a phone number, faxes, etc.
 * </p>
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "telecomAddress")
public class TelecomAddressVO {

	/**
	 * A primitive int: unset means 0, which cannot be told from an explicit 0, and 0 is still
	 * written to the XML.
	 */
	@XmlElement
	private int		countryCode;

	/**
	 * Kept as a String, so leading zeros and symbols survive; no format check is done.
	 */
	@XmlElement
	private String	telecomNumber;

	@XmlElement
	private String	title;

	/**
	 * @return the countryCode
	 */
	public int getCountryCode()
	{
		return countryCode;
	}

	/**
	 * @param countryCode
	 *        the countryCode to set
	 */
	public void setCountryCode(int countryCode)
	{
		this.countryCode = countryCode;
	}

	/**
	 * @return the telecomNumber
	 */
	public String getTelecomNumber()
	{
		return telecomNumber;
	}

	/**
	 * @param telecomNumber
	 *        the telecomNumber to set
	 */
	public void setTelecomNumber(String telecomNumber)
	{
		this.telecomNumber = telecomNumber;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param title
	 *        the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
}
