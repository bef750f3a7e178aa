/*
 * Subclass of VLServiceEvent that passes the Persistable subject and its Container unchanged to
 * the superclass, adding no state; listeners tell it apart by its class alone.
 */
package io.github.renbetra.core.model.persistable.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Event dispatched after launching a batch
 * 
 * 
 */
public class PostLaunchBatchEvent extends VLServiceEvent {

    public PostLaunchBatchEvent(Persistable subject, Container container) {
        super(subject, container);
    }
}
