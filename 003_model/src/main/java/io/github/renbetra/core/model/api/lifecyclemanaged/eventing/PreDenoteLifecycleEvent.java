package io.github.renbetra.core.model.api.lifecyclemanaged.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Publish this event Before de removing of the lifecyle of the subject
 */
@SuppressWarnings("serial")
public class PreDenoteLifecycleEvent extends VLServiceEvent {

	public PreDenoteLifecycleEvent(ILifecycleManaged subject, Container container)
	{
		// The subject is cast to Persistable, so a subject that is not Persistable throws
		// ClassCastException here.
		super((Persistable) subject, container);
	}
}
