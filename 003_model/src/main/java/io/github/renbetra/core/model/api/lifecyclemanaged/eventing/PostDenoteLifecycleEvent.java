/*
 * Event that passes a lifecycle-managed subject and its container to the base class without
 * storing anything itself.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Published after a subject was removed from the lifecycle.
 */
@SuppressWarnings("serial")
public class PostDenoteLifecycleEvent extends VLServiceEvent {

	public PostDenoteLifecycleEvent(ILifecycleManaged subject, Container container)
	{
		// A subject that is not also a Persistable makes this cast throw ClassCastException.
		super((Persistable) subject, container);
	}
}
