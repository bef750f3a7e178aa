/*
 * Embeddable holding a lazily loaded reference to the container an entity lives in, stored in the
 * embedding entity's container_oid column.
 */
package io.github.renbetra.core.model.api.composite;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Embedded in contained entities: the container they live in.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class ContainerInfo implements Serializable {

	private static final long serialVersionUID = -5215043779935626307L;

	private Container container;

	/**
	 * Fetched on first access, so reading it needs an open persistence context; the nullable
	 * column allows objects with no container.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "container_oid", nullable = true)
	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}
}
