package io.github.renbetra.core.model.link.eventing;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * 
 * <pre>
 * Event fired when creating a new link.
 * <pre>
 *
 */
public class PreCreateLinkEvent extends LinkEvent {

	/**
	 * Constructor
	 * 
	 * @param roleA
	 */
	public PreCreateLinkEvent(Persistable roleA, Container container) {
		// Role B is left null, so listeners must not assume both link ends are present.
		super(roleA, container);
	}

	/**
	 * Constructor
	 * 
	 * @param roleA
	 * @param roleB
	 */
	public PreCreateLinkEvent(Persistable roleA, Persistable roleB, Container container) {
		// Role A goes to the superclass as the event subject.
		super(roleA, roleB, container);
	}
}
