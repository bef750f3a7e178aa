package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * Lifecycle of lifecycle managed objects, and objects by state.
 */
@SuppressWarnings("rawtypes")
public interface ILifecycleManagedRepository {

	Lifecycle getLifecycleOf(ILifecycleManaged lifecycleManaged);

	/**
	 * Loads the lifecycle into the lifecycle info of the given object and returns the object.
	 */
	ILifecycleManaged loadLifecycle(ILifecycleManaged lifecycleManaged);

	PageResult getObjectsAtStateAfterDate(Class domainClass, List<String> states, Date afterDate,
			PageRequest pageRequest);

	PageResult getObjectsAtStateBetweenDate(Class domainClass, List<String> states, Date beforeDate,
			Date afterDate, PageRequest pageRequest);
}
