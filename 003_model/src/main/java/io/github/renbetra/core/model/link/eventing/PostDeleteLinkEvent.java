package io.github.renbetra.core.model.link.eventing;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * 
 * <pre>
 * Event fired just after the deletion of a link.
 * <pre>
 *
 */
public class PostDeleteLinkEvent extends LinkEvent {

	/**
	 * The subject becomes role A. roleB stays null unless setRoleB is called afterwards.
	 */
	public PostDeleteLinkEvent(Persistable subject, Container container) {
		super(subject, container);
	}
}
