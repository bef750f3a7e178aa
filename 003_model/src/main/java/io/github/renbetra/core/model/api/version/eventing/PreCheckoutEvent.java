/*
 * Event that pairs the workable being checked out with its working copy, keeping both as fields;
 * each is cast to Persistable.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreCheckoutEvent extends VLServiceEvent {

	private final IWorkable toCheckout;
	private final IWorkable workingCopy;

	public PreCheckoutEvent(IWorkable toCheckout, IWorkable workingCopy, Container container) {
		super((Persistable) toCheckout, container);
		this.toCheckout = toCheckout;
		this.workingCopy = workingCopy;
		// Setting the subject again repeats what the superclass constructor received; the working
		// copy becomes the target, so handlers can reach both objects.
		setSubject((Persistable) toCheckout);
		setTarget((Persistable) workingCopy);
	}

	public IWorkable getToCheckout() {
		return toCheckout;
	}

	public IWorkable getWorkingCopy() {
		return workingCopy;
	}

}
