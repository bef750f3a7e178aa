/*
 * Event that hands a Persistable subject and its container straight to the VLServiceEvent base and
 * adds no state of its own.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

@SuppressWarnings("serial")
public class PostCreateLifecycleEvent extends VLServiceEvent {

	public PostCreateLifecycleEvent(Persistable subject, Container container)
	{
		super(subject, container);
	}
}
