/*
 * Field-less event whose constructor forwards any Persistable subject and its Container unchanged
 * to VLServiceEvent.
 */
package io.github.renbetra.core.model.people.account.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostLogoutEvent extends VLServiceEvent {

	public PostLogoutEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
