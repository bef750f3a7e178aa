/*
 * Reads and queries the lifecycle data of lifecycle-managed entities of any domain class. Because
 * the class is only known at run time, each query is built on a dynamic Querydsl PathBuilder
 * aliased "entity" that reaches the lifecycleInfo and persistenceInfo properties by name. Both
 * paged searches share one private helper that combines a current-state filter with a condition on
 * the last modification date and hands the query to the persistable repository's readPage.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.ILifecycleManagedRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class LifecycleManagedRepository implements ILifecycleManagedRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Lifecycle getLifecycleOf(ILifecycleManaged lifecycleManaged) {
		// The cast requires every lifecycle-managed object passed in to be a Persistable as well;
		// otherwise a ClassCastException is thrown.
		Persistable persistable = (Persistable) lifecycleManaged;
		PathBuilder entity = new PathBuilder(persistable.getDomainClass(), "entity");
		// Selects only the stored lifecycle of the row with this oid, so the value comes from the
		// database rather than from the object in memory; null when no row matches.
		return (Lifecycle) persistableRepository.from(entity).where(entity.get("oid").eq(persistable.getOid()))
				.singleResult(entity.get("lifecycleInfo").get("lifecycle"));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public ILifecycleManaged loadLifecycle(ILifecycleManaged lifecycleManaged) {
		// Overwrites the in-memory lifecycle with the stored one and returns the same instance,
		// not a copy.
		lifecycleManaged.getLifecycleInfo().setLifecycle(getLifecycleOf(lifecycleManaged));
		return lifecycleManaged;
	}

	/**
	 * Objects in one of the states, last modified after the date.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getObjectsAtStateAfterDate(Class domainClass, List<String> states, Date afterDate,
			PageRequest pageRequest) {
		PathBuilder entity = new PathBuilder(domainClass, "entity");
		// after is strict: an object last modified exactly at afterDate is left out.
		return objectsAtState(entity, states, lastModifiedDate(entity).after(afterDate), pageRequest);
	}

	/**
	 * Objects in one of the states, last modified from the first date to the second.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getObjectsAtStateBetweenDate(Class domainClass, List<String> states, Date beforeDate,
			Date afterDate, PageRequest pageRequest) {
		PathBuilder entity = new PathBuilder(domainClass, "entity");
		// Here beforeDate is the lower bound and afterDate the upper one; between becomes a
		// BETWEEN, which includes both ends.
		return objectsAtState(entity, states, lastModifiedDate(entity).between(beforeDate, afterDate), pageRequest);
	}

	private PageResult objectsAtState(PathBuilder entity, List<String> states, BooleanExpression dateCondition,
			PageRequest pageRequest) {
		// The states are matched against lifecycleInfo.currentState with IN, and the date
		// condition must hold as well.
		JPQLQuery query = persistableRepository.from(entity)
				.where(entity.get("lifecycleInfo").getString("currentState").in(states).and(dateCondition));
		return persistableRepository.readPage(query, entity, pageRequest);
	}

	private DateTimePath<Date> lastModifiedDate(PathBuilder entity) {
		return entity.get("persistenceInfo").getDateTime("lastModifiedDate", Date.class);
	}
}
