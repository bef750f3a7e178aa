/*
 * Event that carries the requested target state as a plain string, next to the subject and
 * container stored by the base class.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Published before forcing state transition.
 */
@SuppressWarnings("serial")
public class PreSetSateEvent extends VLServiceEvent {

	/**
	 * Target state name as given to the constructor, read back through getLifecycleState; it is
	 * stored without any check.
	 */
	private final String state;

	public PreSetSateEvent(ILifecycleManaged subject, String state, Container container)
	{
		super((Persistable) subject, container);
		this.state = state;
	}

	public String getLifecycleState() {
		return state;
	}

}
