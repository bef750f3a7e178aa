/*
 * Subclass of VLServiceEvent that hands the Persistable subject and its Container straight to the
 * superclass constructor; only the class type marks deletion completion.
 */
package io.github.renbetra.core.model.persistable.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Event dispatched on deleting completion
 * 
 * 
 */
public class PostDeleteEvent extends VLServiceEvent {

    public PostDeleteEvent(Persistable subject, Container container) {
        super(subject, container);
    }
}
