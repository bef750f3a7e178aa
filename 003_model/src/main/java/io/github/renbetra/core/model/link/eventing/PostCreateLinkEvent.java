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
public class PostCreateLinkEvent extends LinkEvent {

	/**
	 * Role B stays null until setRoleB is called. Use the three-argument form when both ends are
	 * known.
	 */
	public PostCreateLinkEvent(Persistable roleA, Container container) {
		super(roleA, container);
	}
	
	public PostCreateLinkEvent(Persistable roleA, Persistable roleB, Container container) {
		super(roleA, roleB, container);
	}
}
