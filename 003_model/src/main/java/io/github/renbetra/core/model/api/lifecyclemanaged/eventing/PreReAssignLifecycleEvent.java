/*
 * Event for reassignment that keeps the new lifecycle next to the subject and container held by
 * the base, exposing it through getLifecycle.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * publish this event before reassigning a lifecycle to the subject.
 */
@SuppressWarnings("serial")
public class PreReAssignLifecycleEvent extends VLServiceEvent {

	/**
	 * The lifecycle the subject is to be reassigned to, stored exactly as passed in.
	 */
	private final Lifecycle lifecycle;

	public PreReAssignLifecycleEvent(ILifecycleManaged subject, Lifecycle persistentLifecyle,
			Container container)
	{
		// The cast requires the subject to implement Persistable, otherwise ClassCastException is
		// thrown.
		super((Persistable) subject, container);
		this.lifecycle = persistentLifecyle;
	}

	public Lifecycle getLifecycle() {
		return lifecycle;
	}
}
