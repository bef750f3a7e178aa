/*
 * Promotion event carrying a lifecycle-managed subject and container, stored only by the
 * VLServiceEvent base.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

@SuppressWarnings("serial")
public class PrePromoteLifecycleEvent extends VLServiceEvent {

	public PrePromoteLifecycleEvent(ILifecycleManaged subject, Container container)
	{
		// Subjects that are not Persistable make this cast throw ClassCastException.
		super((Persistable) subject, container);
	}
}
