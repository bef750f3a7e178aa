/*
 * Event built from a newly produced workable and the old copy, keeping both as fields.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCheckoutEvent extends VLServiceEvent {

	IWorkable newVersion;
	
	IWorkable oldVersion;
	
	public PostCheckoutEvent(IWorkable subject, IWorkable oldCopy, Container container) {
		super((Persistable) subject, container);
		this.newVersion = subject;
		this.oldVersion = oldCopy;
		// The superclass first gets the new version as subject; these calls then reset the subject
		// to the old copy and the target to the new one.
		setSubject((Persistable) oldVersion);
		setTarget((Persistable) newVersion);
	}


	public IWorkable getNewVersion() {
		return newVersion;
	}


	public IWorkable getOldVersion() {
		return oldVersion;
	}

}
