/*
 * Event that casts an iterated subject to Persistable and hands it with its container to
 * VLServiceEvent; a non-Persistable subject throws ClassCastException.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreDeleteIterationEvent extends VLServiceEvent {

	public PreDeleteIterationEvent(IIterated subject, Container container) {
		super((Persistable) subject , container);
	}

}
