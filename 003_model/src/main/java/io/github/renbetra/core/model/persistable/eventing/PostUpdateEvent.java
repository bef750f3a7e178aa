/*
 * Subclass of VLServiceEvent that adds no fields and forwards the Persistable subject and its
 * Container to the superclass; only its type signals completed updates.
 */
package io.github.renbetra.core.model.persistable.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Event dispatched on updating completion
 * 
 * 
 */
public class PostUpdateEvent extends VLServiceEvent {
	public PostUpdateEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
