/*
 * Event built from a new and an old versioned object, keeping both as fields; each is cast to
 * Persistable.
 */
package io.github.renbetra.core.model.api.version.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostReviseEvent extends VLServiceEvent {

	private IVersioned newVersion;
	private IVersioned oldVersion;

	public PostReviseEvent(IVersioned newVersion, IVersioned oldVersion, Container container) {
		super((Persistable) newVersion, container);
		this.newVersion = newVersion;
		this.oldVersion = oldVersion;
		// The superclass first takes the new version as subject; the subject is then swapped to
		// the old version and the new one becomes the target.
		setSubject((Persistable) oldVersion);
		setTarget((Persistable) newVersion);
	}

	public IVersioned getNewVersion() {
		return newVersion;
	}

	public IVersioned getOldVersion() {
		return oldVersion;
	}

}
