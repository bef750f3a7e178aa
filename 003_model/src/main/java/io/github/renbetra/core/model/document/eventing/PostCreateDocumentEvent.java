/*
 * Event that passes a persistable subject and its container to VLServiceEvent. Its own class lets
 * handlers tell it apart by type.
 */
package io.github.renbetra.core.model.document.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCreateDocumentEvent extends VLServiceEvent {

	public PostCreateDocumentEvent(Persistable subject, Container container) {
		super(subject, container);
	}

}
