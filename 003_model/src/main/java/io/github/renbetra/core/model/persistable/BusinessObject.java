/*
 * Mapped superclass, so it has no table of its own: the ContainerInfo columns go into the table of
 * each entity that extends it, mapped on the getter because access is by property.
 */
package io.github.renbetra.core.model.persistable;

import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.IContained;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

/**
 * A persistable that lives in a container. The id mapping is left to each entity.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class BusinessObject extends Persistable implements IContained {

	private static final long serialVersionUID = -6011540931496271503L;

	/**
	 * Null until setContainerInfo is called.
	 */
	private ContainerInfo containerInfo;

	@Override
	@Embedded
	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	@Override
	public void setContainerInfo(ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
	}
}
