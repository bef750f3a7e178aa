/*
 * Event that casts a workable subject to Persistable and hands it with its container to
 * VLServiceEvent; a non-Persistable workable throws ClassCastException.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostUndocheckoutEvent extends VLServiceEvent {

	public PostUndocheckoutEvent(IWorkable subject, Container container) {
		super((Persistable) subject, container);
	}
}
