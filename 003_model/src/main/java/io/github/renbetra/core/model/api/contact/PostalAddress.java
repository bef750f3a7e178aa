/*
 * Groups eight optional address fields into an embeddable whose getters each map one nullable
 * column, so the values sit in the columns of the embedding entity's table rather than in a table
 * of their own.
 */
package io.github.renbetra.core.model.api.contact;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Postal address of a contact mechanism, stored in the mechanism's row.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class PostalAddress implements Serializable
{
	private static final long serialVersionUID = 2283390963357924361L;

	/**
	 * Each field added here also needs a copy line in ContactMechanism.updatePostalAddressFrom,
	 * which copies the properties one by one and would otherwise leave the new one unchanged.
	 */
	private String address1;

	private String address2;

	private String address3;

	private String city;

	private String country;

	private String district;

	private String postalCode;

	private String state;

	/**
	 * Every column allows null and 255 characters, so any subset of the fields can be stored.
	 */
	@Column(name = "address1", length = 255, nullable = true)
	public String getAddress1()
	{
		return address1;
	}

	public void setAddress1(String address1)
	{
		this.address1 = address1;
	}

	@Column(name = "address2", length = 255, nullable = true)
	public String getAddress2()
	{
		return address2;
	}

	public void setAddress2(String address2)
	{
		this.address2 = address2;
	}

	@Column(name = "address3", length = 255, nullable = true)
	public String getAddress3()
	{
		return address3;
	}

	public void setAddress3(String address3)
	{
		this.address3 = address3;
	}

	@Column(name = "city", length = 255, nullable = true)
	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	@Column(name = "country", length = 255, nullable = true)
	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	@Column(name = "district", length = 255, nullable = true)
	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	/**
	 * Maps to the postal_code column, while queries name it by the property postalCode.
	 */
	@Column(name = "postal_code", length = 255, nullable = true)
	public String getPostalCode()
	{
		return postalCode;
	}

	public void setPostalCode(String postalCode)
	{
		this.postalCode = postalCode;
	}

	@Column(name = "state", length = 255, nullable = true)
	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}
}
