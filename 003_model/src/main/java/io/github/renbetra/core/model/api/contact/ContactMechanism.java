/*
 * Persists a contact mechanism as one VLCONTACT_MECHANISM row holding the comment, the embedded
 * postal address and the embedded type info. Its phone numbers and web addresses are stored as
 * rows of VLCONTACT_TELECOM and VLCONTACT_WEB keyed by CONTACT_OID. The update and add methods
 * edit the held address and sets in place rather than swapping in the caller's objects, so the
 * provider keeps tracking the same instances.
 */
package io.github.renbetra.core.model.api.contact;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A way to reach a contactable: one postal address, phone numbers and web addresses. It is joined
 * to its contactable by a contact mechanism link.
 */
@Entity
@Table(name = "VLCONTACT_MECHANISM")
@Access(AccessType.PROPERTY)
public class ContactMechanism extends BusinessObject implements ITypeManaged
{
	private static final long serialVersionUID = -2781570468283370519L;

	private String comment;

	private PostalAddress postalAddress;

	private Set<TelecomAddress> telecomAddress = new HashSet<>();

	private Set<WebAddress> webAddress = new HashSet<>();

	private TypeInfo typeInfo;

	/**
	 * The id is generated by the provider's AUTO strategy; the value itself is held by the base
	 * class.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid()
	{
		return super._getOid();
	}

	/**
	 * Transient, so the provider does not map it as a column.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass()
	{
		return ContactMechanism.class;
	}

	/**
	 * Copies the fields of the given address into this mechanism's postal address.
	 */
	public void updatePostalAddressFrom(PostalAddress address)
	{
		// Created on first use, so the copy also works on a new mechanism; the given address must
		// not be null, since each field is read from it.
		if (postalAddress == null) {
			postalAddress = new PostalAddress();
		}
		postalAddress.setAddress1(address.getAddress1());
		postalAddress.setAddress2(address.getAddress2());
		postalAddress.setAddress3(address.getAddress3());
		postalAddress.setCity(address.getCity());
		postalAddress.setCountry(address.getCountry());
		postalAddress.setDistrict(address.getDistrict());
		postalAddress.setPostalCode(address.getPostalCode());
		postalAddress.setState(address.getState());
	}

	/**
	 * Adds the given numbers to the existing ones.
	 */
	public void addTelecomContacts(Set<TelecomAddress> addresses)
	{
		telecomAddress.addAll(addresses);
	}

	/**
	 * Replaces the existing numbers with the given ones.
	 */
	public void updateTelecomContact(Set<TelecomAddress> addresses)
	{
		// Clearing first means passing this mechanism's own set leaves it empty, and a null
		// argument throws from addAll after the old numbers are already gone.
		telecomAddress.clear();
		telecomAddress.addAll(addresses);
	}

	/**
	 * Adds the given web addresses to the existing ones.
	 */
	public void addWebContacts(Set<WebAddress> addresses)
	{
		webAddress.addAll(addresses);
	}

	/**
	 * Replaces the existing web addresses with the given ones.
	 */
	public void updateWebContact(Set<WebAddress> addresses)
	{
		// Same order as for the numbers: the clear runs before the add, so the given set must be
		// non-null and distinct from this one.
		webAddress.clear();
		webAddress.addAll(addresses);
	}

	@Column(name = "comment", length = 255, nullable = true)
	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	@Embedded
	public PostalAddress getPostalAddress()
	{
		return postalAddress;
	}

	public void setPostalAddress(PostalAddress postalAddress)
	{
		this.postalAddress = postalAddress;
	}

	/**
	 * Eager, so the numbers are loaded together with the mechanism and stay readable after it is
	 * detached.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "VLCONTACT_TELECOM", joinColumns = @JoinColumn(name = "CONTACT_OID"))
	public Set<TelecomAddress> getTelecomAddress()
	{
		return telecomAddress;
	}

	public void setTelecomAddress(Set<TelecomAddress> telecomAddress)
	{
		this.telecomAddress = telecomAddress;
	}

	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "VLCONTACT_WEB", joinColumns = @JoinColumn(name = "CONTACT_OID"))
	public Set<WebAddress> getWebAddress()
	{
		return webAddress;
	}

	public void setWebAddress(Set<WebAddress> webAddress)
	{
		this.webAddress = webAddress;
	}

	@Override
	@Embedded
	public TypeInfo getTypeInfo()
	{
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo)
	{
		this.typeInfo = typeInfo;
	}
}
