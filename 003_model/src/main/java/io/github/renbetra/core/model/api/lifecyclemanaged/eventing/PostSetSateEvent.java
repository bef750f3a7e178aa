/*
 * Event that forwards a lifecycle-managed subject and container to the base class; unlike its Pre
 * counterpart, it holds no state value.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Published after forcing state transition.
 */
@SuppressWarnings("serial")
public class PostSetSateEvent extends VLServiceEvent {

	public PostSetSateEvent(ILifecycleManaged subject, Container container)
	{
		// The cast throws ClassCastException unless the subject is also a Persistable.
		super((Persistable) subject, container);
	}
}
