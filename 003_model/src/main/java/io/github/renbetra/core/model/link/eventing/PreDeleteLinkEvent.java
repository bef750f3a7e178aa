package io.github.renbetra.core.model.link.eventing;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * 
 * <pre>
 * Event fired when deleting a link.
 * <pre>
 *
 */
public class PreDeleteLinkEvent extends LinkEvent {

	/**
	 * The subject becomes role A. roleB stays null unless it is set afterwards.
	 */
	public PreDeleteLinkEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
