package io.github.renbetra.core.model.api.composite;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * An object that lives in a container.
 */
public interface IContained extends IPersistable {

	ContainerInfo getContainerInfo();

	void setContainerInfo(ContainerInfo containerInfo);

	/**
	 * @return the container, or null while no container info is set
	 */
	default Container getContainer() {
		return getContainerInfo() != null ? getContainerInfo().getContainer() : null;
	}
}
