/*
 * Carries no data beyond its superclass: the contactable subject, cast to Persistable, and the
 * container are passed straight to VLServiceEvent.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostUpdateTelecomAddressEvent extends VLServiceEvent
{
	public PostUpdateTelecomAddressEvent(IContactable subject, Container container) {
		super((Persistable) subject, container);
	}
}
