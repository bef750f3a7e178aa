package io.github.renbetra.core.model.link.eventing;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * 
 * <pre>
 * Event fired just after the creation of a link.
 * <pre>
 *
 */
public class PostCreateTypedLinkEvent extends LinkEvent {

	/**
	 * Only role A is set here. roleB and linType stay null until they are assigned.
	 */
	public PostCreateTypedLinkEvent(Persistable roleA, Container container) {
		super(roleA, container);
	}
}
