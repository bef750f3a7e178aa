/*
 * Event holding a contactable subject, a container and the contact mechanism in question; the
 * mechanism is final, so listeners can read it but not replace it.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered before adding of contact to contactable.
 *
 */
public class PreAddContactEvent extends VLServiceEvent
{
	private final ContactMechanism contactMechanism;

	public PreAddContactEvent(IContactable subject, ContactMechanism contactMechanism,
			Container container) {
		// A subject that is not also Persistable fails here with ClassCastException.
		super((Persistable) subject, container);
		this.contactMechanism = contactMechanism;
	}

	public ContactMechanism getContactMechanism() {
		return contactMechanism;
	}
}
