/*
 * Event that records a contactable subject, the full id string of a contact mechanism and a
 * container; only the id is kept here, and it stays mutable after construction.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostDeleteContactEvent extends VLServiceEvent
{
	private String contactMechanismFullId;

	public PostDeleteContactEvent(IContactable subject, String contactMechanismFullId,
			Container container) {
		super((Persistable) subject, container);
		this.contactMechanismFullId = contactMechanismFullId;
	}

	public String getContactMechanismFullId() {
		return contactMechanismFullId;
	}

	/**
	 * Lets a handler replace the id carried by this event instance.
	 */
	public void setContactMechanismFullId(String contactMechanismFullId) {
		this.contactMechanismFullId = contactMechanismFullId;
	}
}
