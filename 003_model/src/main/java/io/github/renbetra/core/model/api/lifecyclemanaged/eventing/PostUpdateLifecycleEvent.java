/*
 * Event whose Persistable subject and container go straight to the VLServiceEvent base; it adds no
 * fields.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

@SuppressWarnings("serial")
public class PostUpdateLifecycleEvent extends VLServiceEvent {

	public PostUpdateLifecycleEvent(Persistable subject, Container container)
	{
		super(subject, container);
	}
}
