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
public class PreCreateTypedLinkEvent extends LinkEvent {

	/**
	 * This stays null until setConstraintInternalName is called. No constructor sets it, so
	 * readers must handle null.
	 */
	private String constraintInternalName;

	/**
	 * Constructor
	 * 
	 * @param roleA
	 */
	public PreCreateTypedLinkEvent(Persistable roleA, Container container) {
		// roleB and linType stay null until they are set, like the constraint name.
		super(roleA, container);
	}

	/**
	 * @return the constraintInternalName
	 */
	public String getConstraintInternalName() {
		return constraintInternalName;
	}

	/**
	 * @param constraintInternalName the constraintInternalName to set
	 */
	public void setConstraintInternalName(String constraintInternalName) {
		this.constraintInternalName = constraintInternalName;
	}
}
