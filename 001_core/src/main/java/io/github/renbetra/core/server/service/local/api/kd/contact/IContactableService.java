package io.github.renbetra.core.server.service.local.api.kd.contact;

import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.api.contact.PostalAddress;
import io.github.renbetra.core.model.api.contact.TelecomAddress;
import io.github.renbetra.core.model.api.contact.WebAddress;
import io.github.renbetra.core.model.people.ContactMechanismLink;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contact services for contactable objects. Every contact is linked to its owner under a role
 * string, and most reads and deletes filter by that role. A contact stored under another role is
 * not seen by those calls. Some methods take the IContactable itself and others only its id as a
 * string, so callers holding just an id can use the web and telecom methods without loading the
 * owner. The web and telecom set and add methods share the same parameters and return type, so
 * only the name tells them apart. Each role can have a master contact, set through addContact or
 * setMasterContactForRole and read back with getMasterContact. Start and end dates on the
 * owner-to-contact link decide which contacts the effectivity queries return. getContactsWithLink
 * keys its map by ContactMechanism, so contacts equal under equals collapse into one entry.
 * Changing ContactMechanism equality therefore changes that result. setRole declares no checked
 * exception, so only unchecked exceptions can reach its callers.
 */
public interface IContactableService
{

	/**
	 * 
	 * @param contactable
	 * @param contact
	 * @param role
	 * @param usage
	 * @param master
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 * @throws VLValidationException
	 */
	public void addContact(IContactable contactable, ContactMechanism contact, String role, String usage, boolean master)
			throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException;


	/**
	 * 
	 * @param contactable
	 * @param role
	 * @param postalAddress
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public ContactMechanism setPostalAddress(IContactable contactable, String role, PostalAddress postalAddress)
			throws VLException, VLObjectNotFoundException;


	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @param webAddresses
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public ContactMechanism setWebContacts(String contactableId, String role, Set<WebAddress> webAddresses)
			throws VLException, VLObjectNotFoundException;

	
	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @param webAddresses
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public ContactMechanism addWebContacts(String contactableId, String role, Set<WebAddress> webAddresses)
			throws VLException, VLObjectNotFoundException;

	
	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @param telecomAddresses
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public ContactMechanism setTelecomContacts(String contactableId, String role, Set<TelecomAddress> telecomAddresses)
			throws VLException, VLObjectNotFoundException;
	

	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @param telecomAddresses
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public ContactMechanism addTelecomContacts(String contactableId, String role, Set<TelecomAddress> telecomAddresses)
			throws VLException, VLObjectNotFoundException;


	/**
	 * 
	 * @param contactable
	 * @param role
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	public boolean deleteContact(IContactable contactable, String role) throws VLObjectNotFoundException, VLException;


	/**
	 * 
	 * @param contactable
	 * @param role
	 * @return
	 * @throws VLException
	 */
	public ContactMechanism deletePostalAddress(IContactable contactable, String role) throws VLException;


	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @return
	 * @throws VLException
	 */
	public ContactMechanism deleteWebContacts(String contactableId, String role) throws VLException;


	/**
	 * 
	 * @param contactableId
	 * @param role
	 * @return
	 * @throws VLException
	 */
	public ContactMechanism deleteTelecomContacts(String contactableId, String role) throws VLException;


	/**
	 * Set master contact for given role
	 */
	public ContactMechanism setMasterContactForRole(IContactable contactable, String role, boolean master)
			throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException;


	/**
	 * Set effectivity date for the contactable/contact link
	 */
	public ContactMechanism setContactEffectivity(IContactable contactable, String role, Date startDate, Date endDate)
			throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException;


	/**
	 * Returns the contact mechanism that are effective in given date. <br>
	 * The variable startDate can be null: include contact with no effectivity date.<br>
	 * The variable endDate can be null. but startDate cannot be null. <br>
	 */
	public List<ContactMechanism> getContactEffectiveInDate(IContactable contactable, Date startDate, Date endDate)
			throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException;


	/**
	 * Returns the contact mechanism that are effective in given date and their role match the role parameter. <br>
	 * The variable startDate can be null: include contact with no effectivity date.<br>
	 * The variable endDate can be null. but startDate cannot be null. <br>
	 */
	public List<ContactMechanism> getContactEffectiveInDateForRole(IContactable contactable, Date startDate, Date endDate,
			String role) throws VLObjectNotFoundException, VLValidationException;


	/**
	 * 
	 * @param contactable
	 * @param role
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	public List<ContactMechanism> getContacts(IContactable contactable, String role) throws VLObjectNotFoundException;


	/**
	 * Returns the master contact of given role.
	 */
	public ContactMechanism getMasterContact(IContactable contactable, String role) throws VLObjectNotFoundException;



	/**
	 * 
	 * @param contactable
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	public List<ContactMechanism> getContacts(IContactable contactable) throws VLObjectNotFoundException;


	/**
	 * Returns a linked hash map with contact mechanism as key and link
	 * as value. NB: don't rely on the result size since duplicate
	 * objects may be removed (same equals method).
	 * The results are sorted by default in a queue manner:
	 * -the first element is the firstly added to the
	 * linked hash map with default behaviour.
	 * 
	 */
	public Map<ContactMechanism, ContactMechanismLink> getContactsWithLink(IContactable contactable, String role)
			throws VLObjectNotFoundException;


	/**
	 * 
	 * @param contactable
	 * @param contact
	 * @param role
	 */
	void setRole(IContactable contactable, ContactMechanism contact, String role);


	/**
	 * delete all contacts of contactable
	 * 
	 * @param contactable
	 * 
	 * @throws VLException
	 */
	public boolean deleteAllContacts(IContactable contactable) throws VLException;



}
