/*
 * Event that hands a persistable subject and its container straight to VLServiceEvent, adding no
 * fields or behaviour.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCheckinEvent extends VLServiceEvent {

	public PostCheckinEvent(Persistable subject, Container container) {
		super(subject, container);
	}

}
