/*
 * Event with no fields of its own that hands a Persistable subject and a Container directly to
 * VLServiceEvent.
 */
package io.github.renbetra.core.model.people.account.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreLoginEvent extends VLServiceEvent {

	public PreLoginEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
