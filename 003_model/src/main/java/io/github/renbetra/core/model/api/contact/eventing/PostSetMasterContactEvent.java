/*
 * Event holding a contactable subject, a container and the contact mechanism it concerns; subject
 * and container go to VLServiceEvent, the mechanism is kept as a final field.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostSetMasterContactEvent extends VLServiceEvent
{
	private final ContactMechanism contactMechanism;

	public PostSetMasterContactEvent(IContactable subject, ContactMechanism contactMechanism,
			Container container) {
		// The subject must also be a Persistable, or this cast throws ClassCastException.
		super((Persistable) subject, container);
		this.contactMechanism = contactMechanism;
	}

	public ContactMechanism getContactMechanism() {
		return contactMechanism;
	}
}
