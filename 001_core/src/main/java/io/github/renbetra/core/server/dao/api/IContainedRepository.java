package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.IContained;

import java.util.List;

/**
 * Containers of contained objects.
 */
public interface IContainedRepository {

	/**
	 * Loads the container into the container info of the given object.
	 */
	void loadContainer(IContained contained);

	Container getContainerOf(IContained contained);

	Container getApplicationContainer();

	List<Long> getAllParentContainerOidsOf(Container container);
}
