/*
 * Event carrying a contactable subject, a container and a final contact mechanism reference that
 * listeners read through the getter.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered before setting a contact as master.
 *
 */
public class PreSetMasterContactEvent extends VLServiceEvent
{
	private final ContactMechanism contactMechanism;

	public PreSetMasterContactEvent(IContactable subject, ContactMechanism contactMechanism,
			Container container) {
		// Casting requires the subject to extend Persistable as well as implement IContactable;
		// otherwise ClassCastException is thrown.
		super((Persistable) subject, container);
		this.contactMechanism = contactMechanism;
	}

	public ContactMechanism getContactMechanism() {
		return contactMechanism;
	}
}
