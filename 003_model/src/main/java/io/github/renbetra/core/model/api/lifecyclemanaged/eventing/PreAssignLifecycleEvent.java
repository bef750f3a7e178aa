/*
 * Event that carries, besides the subject and container kept by the base class, the lifecycle
 * about to be assigned, so listeners can inspect it before the assignment.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Publish this event before associating a lifecycle to the subject.
 */
@SuppressWarnings("serial")
public class PreAssignLifecycleEvent extends VLServiceEvent {

	/**
	 * The lifecycle to be assigned, as given to the constructor; it may differ from the subject's
	 * current one.
	 */
	private final Lifecycle lifecycle;

	public PreAssignLifecycleEvent(ILifecycleManaged subject, Lifecycle persistentLifecyle,
			Container container)
	{
		// The subject must also implement Persistable, or this cast throws ClassCastException.
		super((Persistable) subject, container);
		this.lifecycle = persistentLifecyle;
	}

	public Lifecycle getLifecycle() {
		return lifecycle;
	}
}
