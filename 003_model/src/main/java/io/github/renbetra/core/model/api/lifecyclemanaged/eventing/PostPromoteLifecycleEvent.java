/*
 * Promotion event that forwards a lifecycle-managed subject and its container to VLServiceEvent.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

@SuppressWarnings("serial")
public class PostPromoteLifecycleEvent extends VLServiceEvent {

	public PostPromoteLifecycleEvent(ILifecycleManaged subject, Container container)
	{
		// The cast fails with ClassCastException for subjects that are not Persistable.
		super((Persistable) subject, container);
	}
}
