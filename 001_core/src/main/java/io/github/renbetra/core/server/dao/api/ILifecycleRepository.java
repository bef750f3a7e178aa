/*
 * Declares lifecycle queries: a check that a name exists within a container, loading a lifecycle's
 * stored clob definition into the given object, and paging the lifecycles of a container, with a
 * flag for items of parent containers.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

/**
 * Lifecycle definitions.
 */
public interface ILifecycleRepository {

	boolean existLifecycleWithName(String name, Container container);

	/**
	 * Loads the stored definition (clob) of the lifecycle into it.
	 */
	void loadLifecycleClob(Lifecycle lifecycle);

	PageResult getAllLifecycles(Container container, PageRequest pageRequest, boolean includeParentItems);
}
