/*
 * Event that records a contactable subject, a contact mechanism and a container, passing subject
 * and container up to VLServiceEvent and keeping the mechanism for listeners.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostAddContactEvent extends VLServiceEvent
{
	private final ContactMechanism contactMechanism;

	public PostAddContactEvent(IContactable subject, ContactMechanism contactMechanism, Container container) {
		// Throws ClassCastException when the subject does not also extend Persistable.
		super((Persistable) subject, container);
		this.contactMechanism = contactMechanism;
	}

	public ContactMechanism getContactMechanism() {
		return contactMechanism;
	}
}
