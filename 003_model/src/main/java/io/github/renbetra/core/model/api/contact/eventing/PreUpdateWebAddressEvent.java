/*
 * No extra data is held; the contactable subject is cast to Persistable and handed with the
 * container to VLServiceEvent, which fails for non-Persistable subjects.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered before web address update.
 *
 */
public class PreUpdateWebAddressEvent extends VLServiceEvent
{
	public PreUpdateWebAddressEvent(IContactable subject, Container container) {
		super((Persistable) subject, container);
	}
}
