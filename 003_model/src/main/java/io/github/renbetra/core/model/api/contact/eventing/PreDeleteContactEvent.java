/*
 * Event carrying a contactable subject, a container and the full id string of the contact
 * mechanism, rather than the mechanism object itself.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered before deleting contact.
 *
 */
public class PreDeleteContactEvent extends VLServiceEvent
{
	private String contactMechanismFullId;

	public PreDeleteContactEvent(IContactable subject, String contactMechanismFullId,
			Container container) {
		super((Persistable) subject, container);
		this.contactMechanismFullId = contactMechanismFullId;
	}

	public String getContactMechanismFullId() {
		return contactMechanismFullId;
	}

	/**
	 * The id is not final, so any holder of this event can overwrite it after construction.
	 */
	public void setContactMechanismFullId(String contactMechanismFullId) {
		this.contactMechanismFullId = contactMechanismFullId;
	}
}
