/*
 * Event with no fields of its own; the constructor only casts the contactable subject to
 * Persistable and hands it with the container to VLServiceEvent.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostUpdatePostalAddressEvent extends VLServiceEvent
{
	public PostUpdatePostalAddressEvent(IContactable subject, Container container) {
		super((Persistable) subject, container);
	}
}
