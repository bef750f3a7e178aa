/*
 * Models an event about a link between two persistables. The first role is passed up to
 * VLServiceEvent as the subject, together with the container. The second role and the link type
 * are held here, and both can be replaced later through their setters.
 */
package io.github.renbetra.core.model.link.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.persistable.Persistable;

public abstract class LinkEvent extends VLServiceEvent {

	protected Persistable roleB;

	protected Type linType;

	/**
	 * With this constructor roleB stays null until setRoleB is called, and linType stays null
	 * until setLinType is called.
	 */
	public LinkEvent(Persistable subject, Container container) {
		super(subject, container);
	}

	/**
	 * Constructor
	 * 
	 * @param roleA
	 * @param roleB
	 * @param container 
	 */
	public LinkEvent(Persistable roleA, Persistable roleB, Container container) {
		super(roleA, container);
		this.roleB = roleB;
	}

	public Persistable getRoleB() {
		return roleB;
	}

	public void setRoleB(Persistable roleB) {
		this.roleB = roleB;
	}

	public Type getLinType() {
		return linType;
	}

	public void setLinType(Type linType) {
		this.linType = linType;
	}
}
