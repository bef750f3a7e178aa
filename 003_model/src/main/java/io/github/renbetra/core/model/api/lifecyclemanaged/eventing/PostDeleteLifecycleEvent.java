/*
 * Event that carries only a container: the subject passed to the VLServiceEvent base is always
 * null, so listeners cannot read one.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;

@SuppressWarnings("serial")
public class PostDeleteLifecycleEvent extends VLServiceEvent {

	public PostDeleteLifecycleEvent(Container container)
	{
		super(null, container);
	}
}
