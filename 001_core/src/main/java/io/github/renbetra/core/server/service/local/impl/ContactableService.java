/*
 * Adds, updates, lists and deletes the contact mechanisms attached to a contactable entity, where
 * each attachment is a ContactMechanismLink whose role B is the mechanism and which holds the
 * role, custom label, master flag and from/thru dates. Almost every method reloads the
 * contactable, takes the link class from KnoerAnnotationHelper and fetches the contactable's links
 * through objectLinkDao().roleBLinksOf, then matches links to a mechanism by comparing oids.
 * Changes to a mechanism happen only when isLinkedTo finds such a link. Adding, deleting, setting
 * the master flag and updating addresses publish a Pre event before the change and a Post event
 * after it.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.api.contact.PostalAddress;
import io.github.renbetra.core.model.api.contact.TelecomAddress;
import io.github.renbetra.core.model.api.contact.WebAddress;
import io.github.renbetra.core.model.api.contact.eventing.PostAddContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PostDeleteContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PostSetMasterContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PostUpdatePostalAddressEvent;
import io.github.renbetra.core.model.api.contact.eventing.PostUpdateTelecomAddressEvent;
import io.github.renbetra.core.model.api.contact.eventing.PostUpdateWebAddressEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreAddContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreDeleteContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreSetMasterContactEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreUpdatePostalAddressEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreUpdateTelecomAddressEvent;
import io.github.renbetra.core.model.api.contact.eventing.PreUpdateWebAddressEvent;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.people.ContactMechanismLink;
import io.github.renbetra.core.server.dao.api.KnoerAnnotationHelper;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.contact.IContactableService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Service on contactable entity.
 * 
 */
@Component("ContactableService")
public class ContactableService implements IContactableService {

	private static final Logger	LOGGER	= LoggerFactory.getLogger(ContactableService.class);

	/**
	 * Gives persistableDao for refresh, find, save, merge and delete, and objectLinkDao for
	 * reading a contactable's links.
	 */
	@Autowired
	private DAOLocator			daoHelper;

	/**
	 * Service locator used for containerService, persistableService lookups by full identifier,
	 * and contactableService for the call back into setMasterContactForRole.
	 */
	@Autowired
	private CoreServicesLocator	services;

	/**
	 * Used only in addContact, to set a new mechanism's type from its type's logical path.
	 */
	@Autowired
	private ITypeManagedService	typeManagedService;

	/**
	 * Spring publisher for the Pre/Post contact events around each change.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addContact(IContactable contactable, ContactMechanism contactMechanism,
			String customLabel, String role, boolean masterForRole)
					throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {
		// The contactable is reloaded first, and the reloaded copy is asserted non-null; the
		// events and the new link use this copy, while the container below is still read from the
		// argument.
		IContactable persistent = daoHelper.persistableDao().refresh(contactable);
		Assert.notNull(persistent);

		// The type must be set on the incoming mechanism, because its logical path is read for
		// logging and for setType below.
		Assert.notNull(contactMechanism.getType());
		// The guard skips building the debug strings when debug logging is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Adding contact mechanism to contact : " + contactable.getOid());
			LOGGER.debug("of type : " + contactMechanism.getType().getLogicalPath());
		}


		typeManagedService.setType(contactMechanism, contactMechanism.getType().getLogicalPath());
		// The Pre event goes out before the mechanism is saved and carries the reloaded
		// contactable and the unsaved mechanism.
		publisher.publishEvent(new PreAddContactEvent(persistent, contactMechanism, null));
		// saveAndFlush stores the mechanism before the link that points at it as role B is built
		// and saved.
		daoHelper.persistableDao().saveAndFlush(contactMechanism);

		// create the link to the contact
		Class relastionShipEntity = KnoerAnnotationHelper.getContactableLinkClass(persistent);
		LOGGER.debug("KnoerAnnotationHelper returns : " + relastionShipEntity.getCanonicalName());

		// The link class comes from the contactable's annotation.
		ContactMechanismLink link = (ContactMechanismLink) ObjectToObjectLink.newInstance(persistent,
				contactMechanism, relastionShipEntity);
		// Role, label and master flag are stored on the link, not on the mechanism; getContacts,
		// getMasterContact and setMasterContactForRole read them from there.
		link.setMasterForRole(masterForRole);
		link.setCustomLabel(customLabel);
		link.setContactMechanismRole(role);

		// contactable is always abide container
		services.containerService().setContainer(link, ((IContained) contactable).getContainer());
		// The link gets its container from the contactable before this plain save, which is not
		// flushed here.
		daoHelper.persistableDao().save(link);

		// The Post event is published only after both the mechanism and its link have been saved.
		publisher.publishEvent(new PostAddContactEvent(persistent, contactMechanism, null));
		
		// The master flag is already on the new link; this second call sets it again, publishes
		// the master events and, since the flag is true, clears the flag on every other link of
		// the contactable, whatever their role.
		if (masterForRole) {
			services.contactableService().setMasterContactForRole(contactable, contactMechanism.getFullIdentifier(), true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism setPostalAddress(IContactable contactable,
			String contactMechanismFullId, PostalAddress pa)
					throws VLException, VLObjectNotFoundException {

		// All three arguments are required; the mechanism is looked up by its full identifier
		// string, and the contactable is reloaded with refresh.
		Assert.notNull(contactable);
		Assert.notNull(contactMechanismFullId);
		Assert.notNull(pa);

		IContactable persistentContactable = daoHelper
				.persistableDao().refresh(contactable);
		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService().findById(contactMechanismFullId);

		Assert.notNull(persistentContactable);

		Class relashionShipClass = KnoerAnnotationHelper
				.getContactableLinkClass(persistentContactable);
		// Every link returned has the contactable on one side and a ContactMechanism as role B,
		// which the loop below casts to.
		List<ObjectToObjectLink> linkedObjects = daoHelper.objectLinkDao()
				.roleBLinksOf(persistentContactable.getFullIdentifier(),
						relashionShipClass);
		LOGGER.debug("KnoerAnnotationHelper returns : "
				+ relashionShipClass.getCanonicalName());
		// need to check if contactable has a valid link with the
		// contactMechanism
		boolean hasUpdated = false;
		// The loop does not stop at the first match; hasUpdated turns true if any link points at
		// the mechanism, and the update is applied once after the loop.
		for (ObjectToObjectLink link : linkedObjects) {
			ContactMechanism cm = (ContactMechanism) link.getRoleB();
			// Oids are compared through longValue because == on two Long objects compares
			// references, not values.
			if (cm.getOid().longValue() == persistentContactMechanism.getOid().longValue()) {
				hasUpdated = true;
			}
		}

		// With no matching link, nothing changes, no event is published, and the mechanism is
		// returned as it was found.
		if (hasUpdated) {
			publisher.publishEvent(
					new PreUpdatePostalAddressEvent(persistentContactable, null));
			// Between the Pre and Post events, the mechanism's postal address is updated from pa,
			// then merged and flushed.
			persistentContactMechanism.updatePostalAddressFrom(pa);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
			publisher.publishEvent(
					new PostUpdatePostalAddressEvent(persistentContactable, null));
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism setTelecomContacts(String contactableFullId, String contactMechanismFullId,
			Set<TelecomAddress> telecomAddress) throws VLException, VLObjectNotFoundException {

		// Unlike setPostalAddress, both sides are looked up by full identifier through
		// persistableService, and the link check goes to isLinkedTo.
		Assert.notNull(contactableFullId);
		Assert.notNull(contactMechanismFullId);
		Assert.notNull(telecomAddress);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService()
				.findById(contactMechanismFullId);

		IContactable persistentContactable = (IContactable) services.persistableService().findById(contactableFullId);
		Assert.notNull(persistentContactable);

		// Only a linked mechanism is changed, through updateTelecomContact; otherwise it is
		// returned untouched and no event is published.
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			publisher.publishEvent(
					new PreUpdateTelecomAddressEvent(persistentContactable, null));
			persistentContactMechanism.updateTelecomContact(telecomAddress);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
			publisher.publishEvent(
					new PostUpdateTelecomAddressEvent(persistentContactable, null));
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism addTelecomContacts(String contactableFullId, String contactMechanismFullId,
			Set<TelecomAddress> telecomAddress) throws VLException, VLObjectNotFoundException {

		// Same flow as setTelecomContacts, but calls addTelecomContacts on the mechanism and
		// publishes the same telecom update events.
		Assert.notNull(contactableFullId);
		Assert.notNull(contactMechanismFullId);
		Assert.notNull(telecomAddress);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService().findById(contactMechanismFullId);

		IContactable persistentContactable = (IContactable) services
				.persistableService().findById(contactableFullId);
		Assert.notNull(persistentContactable);

		// check and manage event
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			// Reached only when isLinkedTo found a link; the Pre event goes out before the
			// mechanism is touched.
			publisher.publishEvent(new PreUpdateTelecomAddressEvent(persistentContactable, null));
			persistentContactMechanism.addTelecomContacts(telecomAddress);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
			publisher.publishEvent(new PostUpdateTelecomAddressEvent(persistentContactable, null));
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism setWebContacts(String contactableFullId, String contactMechanismFullId,
			Set<WebAddress> webaddress) throws VLException, VLObjectNotFoundException {
		// Web counterpart of setTelecomContacts: both objects are looked up by full identifier,
		// and the change is made through updateWebContact only for a linked mechanism.
		Assert.notNull(contactableFullId);
		Assert.notNull(contactMechanismFullId);
		Assert.notNull(webaddress);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services.persistableService().findById(contactMechanismFullId);
		IContactable persistentContactable = (IContactable) services.persistableService().findById(contactableFullId);

		Assert.notNull(persistentContactable);

		// With no link between the two, the mechanism is returned unchanged and no web update
		// events are published.
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			publisher.publishEvent(new PreUpdateWebAddressEvent(persistentContactable, null));
			persistentContactMechanism.updateWebContact(webaddress);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
			publisher.publishEvent(new PostUpdateWebAddressEvent(persistentContactable, null));
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism addWebContacts(String contactableFullId, String contactMechanismFullId,
			Set<WebAddress> webaddress) throws VLException, VLObjectNotFoundException {

		// Web counterpart of addTelecomContacts, calling addWebContacts and publishing the same
		// web update events as setWebContacts.
		Assert.notNull(contactableFullId);
		Assert.notNull(contactMechanismFullId);
		Assert.notNull(webaddress);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService()
				.findById(contactMechanismFullId);

		IContactable persistentContactable = (IContactable) services.persistableService().findById(contactableFullId);
		Assert.notNull(persistentContactable);

		// check events, throw exception if not allowed
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			// The Pre event comes before addWebContacts, and the Post event comes after
			// mergeAndFlush.
			publisher.publishEvent(new PreUpdateWebAddressEvent(persistentContactable, null));
			persistentContactMechanism.addWebContacts(webaddress);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
			publisher.publishEvent(new PostUpdateWebAddressEvent(persistentContactable, null));
		}
		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean deleteContact(
			IContactable contactable,
			String contactFullId) throws VLObjectNotFoundException, VLException {

		Assert.notNull(contactable);
		Assert.notNull(contactFullId);

		// Here the contactable is loaded by oid and domain class rather than with refresh; both it
		// and the mechanism must exist.
		IContactable persistentContactable = (IContactable) daoHelper.persistableDao()
				.findById(contactable.getOid(), contactable.getDomainClass());
		ContactMechanism contactMechanism = (ContactMechanism) services.persistableService()
				.findById(contactFullId);

		Assert.notNull(persistentContactable);
		Assert.notNull(contactMechanism);

		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
		List<ObjectToObjectLink> linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				persistentContactable.getFullIdentifier(), relashionShipClass);
		boolean hasDeleted = false;
		// Each link that points at the mechanism gets its own Pre/Post delete pair, and both the
		// link and the mechanism are deleted.
		for (ObjectToObjectLink link : linkedObjects) {
			ContactMechanism cm = (ContactMechanism) link.getRoleB();
			if (cm.getOid().longValue() == contactMechanism.getOid().longValue()) {
				publisher.publishEvent(new PreDeleteContactEvent(persistentContactable, contactFullId, null));
				// The link, which holds the mechanism as role B, is deleted before the mechanism
				// itself.
				daoHelper.persistableDao().delete(link);
				daoHelper.persistableDao().delete(cm);
				publisher.publishEvent(new PostDeleteContactEvent(persistentContactable, contactFullId, null));
				hasDeleted = true;
			}
		}

		// True if at least one link matched; false means nothing was deleted and no event was
		// published.
		return hasDeleted;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ContactMechanism> getContacts(IContactable contactable, String role) throws VLObjectNotFoundException {
		// Returns an empty list, not null, when refresh gives no contactable or it has no links.
		Assert.notNull(contactable);
		List<ContactMechanism> result = new ArrayList<ContactMechanism>();

		IContactable persistentContactable = daoHelper.persistableDao().refresh(contactable);

		if (persistentContactable != null) {
			Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
			List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
					persistentContactable.getFullIdentifier(),
					relashionShipClass);
			for (Object l : linkedObjects) {
				ContactMechanismLink link = (ContactMechanismLink) l;

				// A null role returns every linked mechanism; otherwise the role must match
				// exactly, case included, and links with no role are skipped.
				if (role != null) {
					if (link.getContactMechanismRole() != null && role.equals(link.getContactMechanismRole())) {
						// Hibernate.unproxy returns the real entity behind a lazy proxy, so
						// callers get the concrete ContactMechanism subclass.
						result.add((ContactMechanism) Hibernate.unproxy(link.getRoleB()));
					}
				}

				else {
					result.add((ContactMechanism) Hibernate.unproxy(link.getRoleB()));
				}
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<ContactMechanism, ContactMechanismLink> getContactsWithLink(IContactable contactable, String role)
			throws VLObjectNotFoundException {
		Assert.notNull(contactable);
		// Keys are mechanisms, so the result relies on ContactMechanism's equals and hashCode; if
		// two links give equal keys, the later link replaces the earlier one.
		Map<ContactMechanism, ContactMechanismLink> map = new HashMap<ContactMechanism, ContactMechanismLink>();

		// Unlike getContacts, the refreshed contactable is used without a null check.
		IContactable persistentContactable = daoHelper.persistableDao().refresh(contactable);
		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
		List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				persistentContactable.getFullIdentifier(),
				relashionShipClass);
		for (Object l : linkedObjects) {
			ContactMechanismLink link = (ContactMechanismLink) l;

			if (role != null) {
				if (link.getContactMechanismRole() != null && role.equals(link.getContactMechanismRole())) {
					map.put(
							(ContactMechanism) Hibernate.unproxy(link.getRoleB()),
							link);
				}
			}

			else {
				map.put((ContactMechanism) Hibernate.unproxy(link.getRoleB()), link);
			}
		}

		return map;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ContactMechanism> getContacts(IContactable contactable) throws VLObjectNotFoundException {
		// A null role means no role filter, so every linked mechanism is returned.
		return getContacts(contactable, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism getMasterContact(IContactable contactable, String role) throws VLObjectNotFoundException {
		Assert.notNull(contactable);
		Assert.notNull(role);

		// Choice order: a link flagged master for the role; else, with one link, that link; else
		// the last current link with the role; else the first link. Every step requires the role
		// to match, ignoring case.
		IContactable persistentContactable = daoHelper.persistableDao().refresh(contactable);
		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
		List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				persistentContactable.getFullIdentifier(),
				relashionShipClass);

		/////////////////////////////////////////////////////////////////////
		// if there are contacts with flag(isMasterForRole)
		/////////////////////////////////////////////////////////////////////
		for (Object l : linkedObjects)
		{
			ContactMechanismLink link = (ContactMechanismLink) l;
			// The first link with the master flag and a matching role wins at once. For example,
			// with links A(home) and B(work, master), asking for "WORK" returns B.
			if (link.isMasterForRole() && role.equalsIgnoreCase(link.getContactMechanismRole())) {
				return (ContactMechanism) Hibernate.unproxy(link.getRoleB());
			}
		}

		/////////////////////////////////////////////////////////////////////
		// if there is only one contact -> take this one returned
		/////////////////////////////////////////////////////////////////////
		ContactMechanism cm = null;
		// With exactly one link, it is returned only if its role matches; otherwise the result is
		// null.
		if (linkedObjects.size() == 1) {
			ContactMechanismLink link = (ContactMechanismLink) linkedObjects.get(0);
			if (role.equalsIgnoreCase(link.getContactMechanismRole())) {
				cm = (ContactMechanism) Hibernate.unproxy(link.getRoleB());
			}
		}

		else if (linkedObjects.size() > 1) {

			/////////////////////////////////////////////////////////////////////
			// if there is not, we check if a contact has no end date
			/////////////////////////////////////////////////////////////////////
			for (Object l : linkedObjects) {
				// The loop does not stop, so the last matching current link wins. A link is
				// current when its thru date is null or after now; the from date is not looked at.
				ContactMechanismLink link = (ContactMechanismLink) l;

				// Example: links A(home, no thru date) and C(home, thru date in the past) with no
				// master flag; asking for "home" gives A, because C fails both date tests.
				if (link.getThruDate() == null) {
					if (role.equalsIgnoreCase(link.getContactMechanismRole())) {
						cm = (ContactMechanism) Hibernate.unproxy(link.getRoleB());
					}
				} else if (link.getThruDate().after(new Date())) {
					if (role.equalsIgnoreCase(link.getContactMechanismRole())) {
						cm = (ContactMechanism) Hibernate.unproxy(link.getRoleB());
					}
				}
			}

			/////////////////////////////////////////////////////////////////////
			// else we return by default the first linked contact
			/////////////////////////////////////////////////////////////////////
			if (cm == null) {
				// The first link in the list is used only when its role matches too, so this can
				// still leave cm null.
				ContactMechanismLink link = (ContactMechanismLink) linkedObjects
						.get(0);
				if (role.equalsIgnoreCase(link.getContactMechanismRole())) {
					cm = (ContactMechanism) Hibernate.unproxy(link.getRoleB());
				}
			}
		}

		// The chosen mechanism is reloaded with refresh before it is returned.
		if (cm != null) {
			return daoHelper.persistableDao().refresh(cm);
		}

		// Null when no link fits, including when the contactable has no links at all.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism setMasterContactForRole(
			IContactable contactable,
			String contactMecanismFullId,
			boolean masterForRole) throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {

		// The contactable is loaded by oid and domain class; both it and the mechanism must exist.
		IContactable persistentContactable = (IContactable) daoHelper.persistableDao()
				.findById(contactable.getOid(), contactable.getDomainClass());
		ContactMechanism contactMechanism = (ContactMechanism) services.persistableService()
				.findById(contactMecanismFullId);

		Assert.notNull(persistentContactable);
		Assert.notNull(contactMechanism);

		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
		// The links are read with the identifier of the argument contactable, not the reloaded
		// copy.
		List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				contactable.getFullIdentifier(), relashionShipClass);

		for (Object l : linkedObjects)
		{
			ContactMechanismLink link = (ContactMechanismLink) l;
			// The link is matched on its stored roleBId against the mechanism's oid, without
			// loading role B.
			if (link.getRoleBId().longValue() == contactMechanism.getOid().longValue()) {
				// The flag is set on the link before the Pre event; the link is then merged and
				// flushed. Both events carry the argument contactable.
				link.setMasterForRole(masterForRole);
				publisher.publishEvent(new PreSetMasterContactEvent(contactable, contactMechanism, null));
				daoHelper.persistableDao().mergeAndFlush(link);
				publisher.publishEvent(new PostSetMasterContactEvent(contactable, contactMechanism, null));

			}

			else if (masterForRole) {
				// Only when setting the flag to true, every other link of this contactable has its
				// flag cleared, whatever its role; setting false changes only the matched link.
				link.setMasterForRole(false);
			}
		}

		// The mechanism is returned even if no link matched, in which case nothing changed and no
		// event was published.
		return contactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism setContactEffectivity(
			IContactable contactable,
			String contactMecanismFullId,
			Date fromDate,
			Date thruDate) throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {

		// No events are published here; this only rewrites link dates.
		IContactable persistentContactable = (IContactable) daoHelper
				.persistableDao().findById(contactable.getOid(),
						contactable.getDomainClass());
		ContactMechanism contactMechanism = (ContactMechanism) services
				.persistableService().findById(contactMecanismFullId);

		Assert.notNull(persistentContactable);
		Assert.notNull(contactMechanism);

		// Only checked when both dates are given; equal dates pass because after is strict. For
		// example, a from date a day later than the thru date is vetoed.
		if ((thruDate != null && fromDate != null) && fromDate.after(thruDate)) {
			throw new VLVetoException("From date must be before thru date");
		}

		Class relashionShipClass = KnoerAnnotationHelper
				.getContactableLinkClass(persistentContactable);
		List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				persistentContactable.getFullIdentifier(),
				relashionShipClass);

		// Every link to the mechanism gets both dates, nulls included, and each such link is
		// merged and flushed on its own.
		for (Object l : linkedObjects) {
			ContactMechanismLink link = (ContactMechanismLink) l;
			if (link.getRoleBId().longValue() == contactMechanism.getOid().longValue()) {
				link.setFromDate(fromDate);
				link.setThruDate(thruDate);
				daoHelper.persistableDao().mergeAndFlush(link);
			}
		}

		return contactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ContactMechanism> getContactEffectiveInDate(IContactable contactable, Date fromDate, Date thruDate) throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {
		// A null role means the date filter is applied to links of any role.
		return getContactEffectiveInDateForRole(contactable, fromDate, thruDate, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ContactMechanism> getContactEffectiveInDateForRole(
			IContactable contactable,
			Date fromDate,
			Date thruDate,
			String role) throws VLObjectNotFoundException, VLValidationException {

		Assert.notNull(contactable);
		List<ContactMechanism> result = new ArrayList<ContactMechanism>();

		// Returns an empty list when refresh gives no contactable.
		IContactable persistentContactable = daoHelper.persistableDao().refresh(contactable);

		if (persistentContactable != null) {
			Class relashionShipClass = KnoerAnnotationHelper
					.getContactableLinkClass(persistentContactable);

			List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
					persistentContactable.getFullIdentifier(),
					relashionShipClass);

			for (Object l : linkedObjects) {
				ContactMechanismLink link = (ContactMechanismLink) l;
				// Only the link's thru date is tested; neither the link's from date nor the
				// fromDate argument is used.
				Date linkthrudate = link.getThruDate();

				if (role != null) {
					// A link is kept when its thru date is null or strictly after the given
					// thruDate. For example, a link ending a day after thruDate is kept, and one
					// ending exactly at thruDate is dropped.
					if (link.getContactMechanismRole() != null && role.equals(link.getContactMechanismRole()) && (linkthrudate == null || linkthrudate.after(thruDate))) {
						result.add((ContactMechanism) Hibernate.unproxy(link.getRoleB()));
					}
				}

				else if (linkthrudate == null || linkthrudate.after(thruDate)) {
					result.add((ContactMechanism) Hibernate.unproxy(link.getRoleB()));
				}
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism deletePostalAddress(IContactable contactable, String contactMechanismFullId) throws VLException {
		// Unlike setPostalAddress, this clears the address without publishing any event.
		Assert.notNull(contactable);
		Assert.notNull(contactMechanismFullId);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService().findById(contactMechanismFullId);

		Assert.notNull(persistentContactMechanism);
		IContactable persistentContactable = daoHelper.persistableDao().refresh(contactable);
		Assert.notNull(persistentContactable);
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			// Only the postal address is cleared; the mechanism and its link stay in place.
			persistentContactMechanism.setPostalAddress(null);
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism deleteWebContacts(String contactableFullId, String contactMechanismFullId) throws VLException {
		// Only the mechanism id is asserted before lookup; the contactable found from
		// contactableFullId is asserted afterwards.
		Assert.notNull(contactMechanismFullId);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services
				.persistableService()
				.findById(contactMechanismFullId);

		Assert.notNull(persistentContactMechanism);
		IContactable persistentContactable = (IContactable) services.persistableService().findById(contactableFullId);
		Assert.notNull(persistentContactable);
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			// The web addresses are replaced with a new empty set, not null, and no event is
			// published.
			persistentContactMechanism.setWebAddress(new HashSet<WebAddress>());
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContactMechanism deleteTelecomContacts(String contactableFullId, String contactMechanismFullId)
			throws VLException {
		Assert.notNull(contactMechanismFullId);

		ContactMechanism persistentContactMechanism = (ContactMechanism) services.persistableService()
				.findById(contactMechanismFullId);

		Assert.notNull(persistentContactMechanism);
		IContactable persistentContactable = (IContactable) services.persistableService().findById(contactableFullId);
		Assert.notNull(persistentContactable);
		if (isLinkedTo(persistentContactable, persistentContactMechanism)) {
			// The telecom addresses are replaced with a new empty set, not null, and no event is
			// published.
			persistentContactMechanism.setTelecomAddress(new HashSet<TelecomAddress>());
			daoHelper.persistableDao().mergeAndFlush(persistentContactMechanism);
		}

		return persistentContactMechanism;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean deleteAllContacts(IContactable contactable) throws VLException {
		// The argument is used as given, without refresh. Only the links are deleted, not the
		// mechanisms they point at, and no events are published.
		Assert.notNull(contactable);

		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(contactable);
		List<ObjectToObjectLink> linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				contactable.getFullIdentifier(),
				relashionShipClass);

		// Computed before the delete, so the result tells whether any link existed to be removed.
		boolean hasDeleted = !linkedObjects.isEmpty();
		daoHelper.persistableDao().delete(linkedObjects);
		return hasDeleted;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRole(IContactable contactable, ContactMechanism cm, String role) {

		Assert.notNull(contactable);
		Assert.notNull(cm);
		Assert.notNull(role);

		// When refresh gives null, nothing happens and no error is raised.
		IContactable persistentContactable = daoHelper.persistableDao()
				.refresh(contactable);
		if (persistentContactable != null) {

			Class relashionShipClass = KnoerAnnotationHelper
					.getContactableLinkClass(persistentContactable);
			List linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
					persistentContactable.getFullIdentifier(),
					relashionShipClass);

			for (Object l : linkedObjects) {
				ContactMechanismLink link = (ContactMechanismLink) l;

				// Every link of this contactable that points at cm gets the role.
				if (role != null && (link.getRoleBId().longValue() == cm.getOid().longValue())) {
					link.setContactMechanismRole(role);
					// merge without a flush, so the new role reaches the database at the next
					// flush of the session.
					daoHelper.persistableDao().merge(link);
				}
			}
		}
	}

	/**
	 * Reloads the contactable's links and reports whether any has the mechanism as role B, matched
	 * by oid. It returns false for a null argument, and the update and delete methods above then
	 * return the mechanism unchanged.
	 */
	private boolean isLinkedTo(IContactable persistentContactable, ContactMechanism contactMechanism) {
		if (persistentContactable == null || contactMechanism == null) {
			return false;
		}
		Class relashionShipClass = KnoerAnnotationHelper.getContactableLinkClass(persistentContactable);
		List<ObjectToObjectLink> linkedObjects = daoHelper.objectLinkDao().roleBLinksOf(
				persistentContactable.getFullIdentifier(), relashionShipClass);
		for (ObjectToObjectLink link : linkedObjects) {
			ContactMechanism cm = (ContactMechanism) link.getRoleB();
			// Links whose role B is null are skipped rather than dereferenced.
			if (cm != null && cm.getOid().longValue() == contactMechanism.getOid().longValue()) {
				return true;
			}
		}
		return false;
	}
}
