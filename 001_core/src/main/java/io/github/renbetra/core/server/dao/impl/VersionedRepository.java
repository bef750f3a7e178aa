/*
 * Queries masters and their iterations for any domain class, building dynamic PathBuilder queries
 * aliased "entity" on the iterations class each master reports. Every iteration query starts from
 * the private iterations helper, which always filters by master and adds a version filter or a
 * working-copy exclusion only when the iteration class supports it; callers then add
 * latest-iteration, iteration-number or ordering conditions, or hand the query to readPage or
 * count. Several public overloads only delegate, supplying defaults or resolving the master first.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.api.IVersionedRepository;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class VersionedRepository implements IVersionedRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Master getIteratedMaster(IIterated iterated) {
		PathBuilder entity = new PathBuilder(iterated.getDomainClass(), "entity");
		// Selects masterInfo.master of the iteration row with this oid; null when none matches.
		return (Master) persistableRepository.from(entity).where(entity.get("oid").eq(iterated.getOid()))
				.singleResult(entity.get("masterInfo").get("master"));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Master getMastersByNameEquals(String name, Class type) {
		PathBuilder master = new PathBuilder(type, "entity");
		// Exact name match within the given master class; null when no master has that name.
		return (Master) persistableRepository.from(master).where(master.getString("name").eq(name)).singleResult(master);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Master> getMastersByNameLike(String name, Class type) {
		PathBuilder master = new PathBuilder(type, "entity");
		// containsIgnoreCase becomes a case-insensitive LIKE with wildcards on both sides, so
		// "spec" matches "Main Spec v2".
		return persistableRepository.from(master).where(master.getString("name").containsIgnoreCase(name)).list(master);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T> T getOne(Master master, int iterationNumber, String version) {
		PathBuilder iteration = iterationsPath(master);
		// Working copies are included, and the version filter applies only when version is not
		// blank and the iteration class is versioned; the unchecked cast leaves the result type to
		// the caller.
		return (T) iterations(iteration, master, version, true)
				.where(iteration.get("iterationInfo").getNumber("iterationNumber", Integer.class).eq(iterationNumber))
				.singleResult(iteration);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public IIterated getLatest(Long masterId, Class masterClass) {
		Master master = persistableRepository.findById(masterId, masterClass);
		return getLatest(master);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public IIterated getLatest(Master master) {
		PathBuilder iteration = iterationsPath(master);
		// Querydsl queries are mutable, so the where below adds to this same query even though its
		// return value is not kept.
		JPQLQuery query = iterations(iteration, master, null, true).where(latestIteration(iteration));
		// Versioned iterations must also carry the latest-version flag, so the result is the
		// latest iteration of the latest version.
		if (IVersioned.class.isAssignableFrom(iteration.getType())) {
			query.where(iteration.get("versionInfo").getBoolean("isLatestVersion").isTrue());
		}
		return (IIterated) query.singleResult(iteration);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public IIterated getLatest(Master master, String version) {
		PathBuilder iteration = iterationsPath(master);
		// Unlike the overload without version, no latest-version flag is required here; a blank
		// version adds no version filter.
		return (IIterated) iterations(iteration, master, version, true).where(latestIteration(iteration))
				.singleResult(iteration);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<IIterated> getAllIterationsOf(Master master) {
		// Defaults: no version filter and working copies included; the private overload orders by
		// oid ascending.
		return getAllIterationsOf(master, null, true);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<IIterated> getAllIterationsOf(Master master, String version) {
		return getAllIterationsOf(master, version, true);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<IIterated> getAllIterationsOf(Master master, boolean includeWorkingCopy) {
		return getAllIterationsOf(master, null, includeWorkingCopy);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, PageRequest pageRequest) {
		// No version filter and no explicit ordering here; readPage cuts the page.
		return getAllIterationsOf(master, includeWorkingCopy, null, pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, String version,
			PageRequest pageRequest) {
		PathBuilder iteration = iterationsPath(master);
		return persistableRepository.readPage(iterations(iteration, master, version, includeWorkingCopy), iteration,
				pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllVersionsOf(Master master, boolean includingWorkingCopy, PageRequest pageRequest) {
		PathBuilder iteration = iterationsPath(master);
		// Only rows flagged as latest iteration are kept, so each version appears through that
		// iteration; a false includingWorkingCopy drops working copies of workable iterations.
		JPQLQuery query = iterations(iteration, master, null, includingWorkingCopy).where(latestIteration(iteration));
		return persistableRepository.readPage(query, iteration, pageRequest);
	}

	/**
	 * Iteration numbers are compared within the given version.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public IIterated getnext(String masterFullIdentifier, String versionId, String iterationId) {
		// The iteration number is parsed and stepped by one: iterationId "3" looks up iteration 4
		// of versionId. A non-numeric id throws NumberFormatException, and a missing iteration
		// gives null.
		return iterationOf(masterFullIdentifier, versionId, Integer.parseInt(iterationId) + 1);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public IIterated getPrevious(String masterFullIdentifier, String versionId, String iterationId) {
		// iterationId "4" asks for iteration 3 within the same version.
		return iterationOf(masterFullIdentifier, versionId, Integer.parseInt(iterationId) - 1);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Master getMasterByNumber(String number, Class<?> masterClass) {
		PathBuilder master = new PathBuilder(masterClass, "entity");
		return (Master) persistableRepository.from(master).where(master.getString("number").eq(number))
				.singleResult(master);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public long countAllIterationsOf(Master master) {
		// Counts every iteration of the master, across all versions and including working copies.
		return iterations(iterationsPath(master), master, null, true).count();
	}

	private IIterated iterationOf(String masterFullIdentifier, String versionId, int iterationNumber) {
		// ObjectIdentifierUtils splits the full identifier into the id and the master's domain
		// class, and the master is loaded before the iteration query.
		Master master = persistableRepository.findById(ObjectIdentifierUtils.getId(masterFullIdentifier),
				ObjectIdentifierUtils.getDomainClassOf(masterFullIdentifier));
		return getOne(master, iterationNumber, versionId);
	}

	private List<IIterated> getAllIterationsOf(Master master, String version, boolean includeWorkingCopy) {
		PathBuilder iteration = iterationsPath(master);
		// Ascending oid order gives the list a fixed order.
		return iterations(iteration, master, version, includeWorkingCopy)
				.orderBy(iteration.getNumber("oid", Long.class).asc()).list(iteration);
	}

	private PathBuilder iterationsPath(Master master) {
		// The iteration entity class comes from the master, so one repository serves every master
		// class.
		return new PathBuilder(master.getIterationsClass(), "entity");
	}

	/**
	 * Iterations of the master; a version applies only to versioned iterations, and working copies
	 * only to workable ones.
	 */
	private JPQLQuery iterations(PathBuilder iteration, Master master, String version, boolean includeWorkingCopy) {
		BooleanExpression condition = iteration.get("masterInfo").get("master").eq(master);
		// isAssignableFrom tests the iteration class, so a version given for unversioned
		// iterations is ignored instead of querying a versionInfo path that class does not have.
		if (StringUtils.isNotBlank(version) && IVersioned.class.isAssignableFrom(iteration.getType())) {
			condition = condition.and(iteration.get("versionInfo").getString("versionId").eq(version));
		}
		if (!includeWorkingCopy && IWorkable.class.isAssignableFrom(iteration.getType())) {
			BooleanPath workingCopy = iteration.get("workInfo").getBoolean("isWorkingCopy");
			// A null isWorkingCopy counts as not a working copy, so rows with the flag unset stay
			// in the result.
			condition = condition.and(workingCopy.isNull().or(workingCopy.isFalse()));
		}
		return persistableRepository.from(iteration).where(condition);
	}

	private BooleanExpression latestIteration(PathBuilder iteration) {
		// Shared by getLatest and getAllVersionsOf: keeps rows whose
		// iterationInfo.isLatestIteration is true.
		return iteration.get("iterationInfo").getBoolean("isLatestIteration").isTrue();
	}
}
