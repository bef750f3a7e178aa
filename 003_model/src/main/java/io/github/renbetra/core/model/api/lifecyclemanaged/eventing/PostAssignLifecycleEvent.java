/*
 * Event that passes a lifecycle-managed subject and its container to the VLServiceEvent base, with
 * no state of its own.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Published after a lifecycle was assigned to the subject.
 */
@SuppressWarnings("serial")
public class PostAssignLifecycleEvent extends VLServiceEvent {

	public PostAssignLifecycleEvent(ILifecycleManaged subject,
			Container container)
	{

		// The cast throws ClassCastException if the subject does not also implement Persistable.
		super((Persistable) subject, container);
	}
}
