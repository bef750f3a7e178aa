/*
 * Field-less event whose constructor casts the contactable subject to Persistable and passes it
 * with the container to VLServiceEvent.
 */
package io.github.renbetra.core.model.api.contact.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostUpdateWebAddressEvent extends VLServiceEvent
{
	public PostUpdateWebAddressEvent(IContactable subject, Container container) {
		super((Persistable) subject, container);
	}
}
