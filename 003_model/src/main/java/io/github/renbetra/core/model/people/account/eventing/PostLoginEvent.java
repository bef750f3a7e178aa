/*
 * Event with no state of its own that passes any Persistable subject and a Container straight to
 * VLServiceEvent.
 */
package io.github.renbetra.core.model.people.account.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostLoginEvent extends VLServiceEvent {

	public PostLoginEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
