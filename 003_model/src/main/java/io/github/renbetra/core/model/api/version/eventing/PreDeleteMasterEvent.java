/*
 * Event that passes a Master subject and its container straight to VLServiceEvent, with no cast
 * and no extra state.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.Master;

public class PreDeleteMasterEvent extends VLServiceEvent {

	public PreDeleteMasterEvent(Master subject, Container container) {
		super(subject, container);
	}

}
