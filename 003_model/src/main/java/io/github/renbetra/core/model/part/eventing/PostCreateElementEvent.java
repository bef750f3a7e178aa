package io.github.renbetra.core.model.part.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Fired after an element or element master is created.
 */
public class PostCreateElementEvent extends VLServiceEvent {

	public PostCreateElementEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
