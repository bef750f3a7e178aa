/*
 * Event that pairs the versioned object being revised with its new revision, keeping both as
 * fields; each is cast to Persistable.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreReviseEvent extends VLServiceEvent {

	private final IVersioned toRevise;
	private final IVersioned newRevision;

	public PreReviseEvent(IVersioned toRevise, IVersioned newRevision, Container container) {
		super((Persistable) toRevise, container);
		this.toRevise = toRevise;
		this.newRevision = newRevision;
		// The subject repeats what the superclass constructor received; the new revision becomes
		// the target, so handlers reach both objects.
		setSubject((Persistable) toRevise);
		setTarget((Persistable) newRevision);
	}

	public IVersioned getToRevise() {
		return toRevise;
	}

	public IVersioned getNewRevision() {
		return newRevision;
	}

}
