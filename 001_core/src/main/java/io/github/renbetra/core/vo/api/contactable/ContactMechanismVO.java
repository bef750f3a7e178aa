package io.github.renbetra.core.vo.api.contactable;

import io.github.renbetra.core.vo.AbstractVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Used to store contact location (Postal) / Telecom / Web information
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contactMecanism")
public class ContactMechanismVO extends AbstractVO {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long		serialVersionUID	= 1317926601290313279L;

	/**
	 * These are field names of this class, as strings, so renaming any of the three nested fields
	 * below needs the matching entry changed here. Arrays.asList gives a fixed-size list, so add
	 * or remove throws UnsupportedOperationException.
	 */
	public static List<String>		exclusionList		= Arrays.asList("persistenceInfo", "postalAddress", "webContact",
			"telecomContact");

	@XmlElement
	protected String				type;

	@XmlElement
	protected String				typeI18nKey;

	@XmlElement
	protected String				comment;

	/**
	 * fromDate and thruDate are not checked against each other; either may be null and thruDate
	 * may precede fromDate.
	 */
	@XmlElement
	protected Date					fromDate;

	@XmlElement
	protected Date					thruDate;

	/**
	 * Starts as an empty address, and the lists start empty, so getters return non-null until a
	 * setter is given null.
	 */
	@XmlElement
	private PostalAddressVO			postalAddress		= new PostalAddressVO();

	/**
	 * Site or social media (facebook...) etc.
	 */
	@XmlElement
	private List<WebAddressVO>		webContact			= new ArrayList<>();

	/**
	 * fax...
	 */
	@XmlElement
	private List<TelecomAddressVO>	telecomContact		= new ArrayList<>();

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type
	 *        the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		return comment;
	}

	/**
	 * @param comment
	 *        the comment to set
	 */
	public void setComment(String comment)
	{
		this.comment = comment;
	}

	/**
	 * @return the fromDate
	 */
	public Date getFromDate()
	{
		return fromDate;
	}

	/**
	 * @param fromDate
	 *        the fromDate to set
	 */
	public void setFromDate(Date fromDate)
	{
		this.fromDate = fromDate;
	}

	/**
	 * @return the thruDate
	 */
	public Date getThruDate()
	{
		return thruDate;
	}

	/**
	 * @param thruDate
	 *        the thruDate to set
	 */
	public void setThruDate(Date thruDate)
	{
		this.thruDate = thruDate;
	}

	/**
	 * @return the postalAddress
	 */
	public PostalAddressVO getPostalAddress()
	{
		return postalAddress;
	}

	/**
	 * @param postalAddressVO
	 *        the postalAddress to set
	 */
	public void setPostalAddress(PostalAddressVO postalAddressVO)
	{
		this.postalAddress = postalAddressVO;
	}

	/**
	 * @return the webContact
	 */
	public List<WebAddressVO> getWebContact()
	{
		return webContact;
	}

	/**
	 * @param webAddressVO
	 *        the webContact to set
	 */
	public void setWebContact(List<WebAddressVO> webAddressVO)
	{
		// Keeps the caller's list itself, so later changes to it show up here.
		this.webContact = webAddressVO;
	}

	/**
	 * @return the telecomContact
	 */
	public List<TelecomAddressVO> getTelecomContact()
	{
		return telecomContact;
	}

	/**
	 * @param telecomAddressVO
	 *        the telecomContact to set
	 */
	public void setTelecomContact(List<TelecomAddressVO> telecomAddressVO)
	{
		this.telecomContact = telecomAddressVO;
	}

	/**
	 * @return the typeI18nKey
	 */
	public String getTypeI18nKey()
	{
		return typeI18nKey;
	}

	/**
	 * @param typeI18nKey
	 *        the typeI18nKey to set
	 */
	public void setTypeI18nKey(String typeI18nKey)
	{
		this.typeI18nKey = typeI18nKey;
	}
}
