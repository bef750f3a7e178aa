/*
 * Handles versions and iterations of versioned objects. Most read methods pass straight to the
 * versioned DAO reached through the DAO locator. Revising and deleting add checks, build objects,
 * publish events and persist through the persistable DAO. A revise reloads the stored object and
 * vetoes it if a working copy exists or it is not the latest version and iteration. It then builds
 * the new revision in _performRevise, publishes a pre-revise event, saves the revision, merges the
 * source and publishes a post-revise event. Each delete publishes its pre-delete event before the
 * DAO delete call, so listeners see the object while it still exists.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.api.version.IterationInfoFactory;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.VersionInfo;
import io.github.renbetra.core.model.api.version.VersionInfoFactory;
import io.github.renbetra.core.model.api.version.eventing.PostReviseEvent;
import io.github.renbetra.core.model.api.version.eventing.PreDeleteIterationEvent;
import io.github.renbetra.core.model.api.version.eventing.PreDeleteMasterEvent;
import io.github.renbetra.core.model.api.version.eventing.PreReviseEvent;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.api.version.workable.WorkInfoFactory;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.version.IVersionedService;
import io.github.renbetra.core.server.service.local.api.kd.version.IWorkableService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Service for versioned objects
 */
@Component("VersionedService")
public class VersionedService implements IVersionedService {

	/** DAO locator **/
	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Used only to ask whether a master has a working copy, which blocks both revising and
	 * deleting an iteration.
	 */
	@Autowired
	private IWorkableService workableService;

	/**
	 * Receives the revise and pre-delete events raised by this service.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public Master getIteratedMaster(IIterated iterated) throws VLObjectNotFoundException {
		return daoHelper.versionedDao().getIteratedMaster(iterated);
	}

	@Override
	public Master getMastersByNameEquals(String name, Class type) {
		return daoHelper.versionedDao().getMastersByNameEquals(name, type);
	}

	@Override
	public List<Master> getMastersByNameLike(String name, Class type) {
		return daoHelper.versionedDao().getMastersByNameLike(name, type);
	}

	@Override
	public IVersioned getOne(Long masterId, Class masterClass, int iterationNumber, String version) throws VLObjectNotFoundException {
		// The master is loaded by id and class first, then the DAO picks the object of that master
		// matching the iteration number and version.
		Master master = (Master) daoHelper.persistableDao().findById(masterId, masterClass);
		return daoHelper.versionedDao().getOne(master, iterationNumber, version);
	}

	@Override
	public IIterated getLatest(Long masterId, Class masterClass) {
		return daoHelper.versionedDao().getLatest(masterId, masterClass);
	}

	@Override
	public IIterated getLatest(String masterName, Class masterClass) {
		Assert.isAssignable(Master.class, masterClass);
		// An exact name match gives a single master, whose latest iteration is then fetched.
		Master master = daoHelper.versionedDao().getMastersByNameEquals(masterName, masterClass);
		return daoHelper.versionedDao().getLatest(master);
	}

	@Override
	public IIterated getLatest(Master master) {
		// A null master yields null without a DAO call.
		if (master != null)
			return daoHelper.versionedDao().getLatest(master);
		return null;
	}

	@Override
	public List<IIterated> getAllIterationsOf(Master master) {
		return daoHelper.versionedDao().getAllIterationsOf(master);
	}

	@Override
	public List<IIterated> getAllIterationsOf(Master master, String version) {
		return daoHelper.versionedDao().getAllIterationsOf(master, version);
	}

	@Override
	public List<IIterated> getAllIterationsOf(Master master, boolean includeWorkingCopy) throws VLObjectNotFoundException {
		return daoHelper.versionedDao().getAllIterationsOf(master, includeWorkingCopy);
	}

	@Override
	public PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, PageRequest pageRequest)
			throws VLObjectNotFoundException {
		return daoHelper.versionedDao().getAllIterationsOf(master, includeWorkingCopy, pageRequest);
	}

	@Override
	public PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, String version, PageRequest pageRequest) {
		return daoHelper.versionedDao().getAllIterationsOf(master, includeWorkingCopy, version, pageRequest);
	}

	@Override
	public PageResult getAllVersionsOf(Master master, boolean includingWorkingCopy, PageRequest pageRequest) throws VLObjectNotFoundException {
		return daoHelper.versionedDao().getAllVersionsOf(master, includingWorkingCopy, pageRequest);
	}

	@Override
	public String revise(IVersioned versioned) throws VLObjectNotFoundException, VLException, VLVetoException {
		// Reloads the object by its oid and domain class, so the checks and the copy work on the
		// stored state rather than on the caller's instance.
		IPersistable persistable = daoHelper.persistableDao().findById(((IPersistable) versioned).getOid(),
				((IPersistable) versioned).getDomainClass());

		// revision is forbidden for a workable object
		// while a working copy exists
		if (IWorkable.class.isAssignableFrom(persistable.getDomainClass())) {
			// Only workable types can have a working copy, so for them the master is resolved and
			// checked before anything else.
			Master master = getIteratedMaster((IIterated) persistable);
			if (workableService.hasWorkingCopy(master)) {
				throw new VLVetoException("Can not revise this object because a working copy exists.");
			}
		}

		// perform revise condition check
		boolean isLatestVersion = ((IVersioned) persistable).isLatestVersion()
				&& ((IVersioned) persistable).isLatestIteration();

		// Both flags must hold: a latest version whose iteration is not the latest one is vetoed
		// too.
		if (!isLatestVersion) {
			throw new VLVetoException("Can revise only lastest version.");
		}

		// creates a new version
		IVersioned newRevision = _performRevise((IVersioned) persistable);
		// Published after the revision is built but before anything is saved, so listeners see the
		// source and the unsaved revision together.
		publisher.publishEvent(new PreReviseEvent((IVersioned) persistable, newRevision, null));

		// persist the new rev
		daoHelper.persistableDao().save((Persistable) newRevision);
		// The source is merged and flushed after the new revision is saved, so both writes reach
		// the store before the post-revise event.
		daoHelper.persistableDao().mergeAndFlush(persistable);

		publisher.publishEvent(new PostReviseEvent(newRevision, (IVersioned) persistable, null));

		// Returns the full identifier of the new revision, not of the source.
		return ((Persistable) newRevision).getFullIdentifier();
	}

	@Override
	public void revise(List<String> versionedObjectIdentifiers) {
		for (String s : versionedObjectIdentifiers) {

		}
	}

	/**
	 * Builds an unsaved copy through the domain class's no-argument constructor and copies
	 * attributes. It then replaces the bookkeeping parts: iteration and version info derived from
	 * the source with the REVISE action, and the same master. Workable types get fresh work info,
	 * and container and type info are rebuilt from the source.
	 */
	private IVersioned _performRevise(IVersioned versioned) throws VLException {
		Class<?> versionedClass = ((Persistable) versioned).getDomainClass();
		IVersioned newVersion = null;
		try {
			// A class without an accessible no-argument constructor ends here and is reported as a
			// VLException with no cause attached.
			newVersion = (IVersioned) versionedClass.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new VLException("Internal error");
		}
		// Copying first lets the info objects set below take precedence over anything the copy
		// carried over.
		newVersion.copyAttributes(versioned);

		// first : iteration info
		newVersion.setIterationInfo(IterationInfoFactory.createIterationInfo(VersionInfo.VersionAction.REVISE, versioned.getIterationInfo()));

		// second : versionInfo
		newVersion.setVersionInfo(VersionInfoFactory.createNewVersionInfo(VersionInfo.VersionAction.REVISE, versioned.getVersionInfo()));

		// third : master info
		newVersion.getMasterInfo().setMaster(versioned.getMaster());

		// fourth : work info
		if (IWorkable.class.isAssignableFrom(versionedClass)) {
			((IWorkable) newVersion).setWorkInfo(WorkInfoFactory.createNewWorkInfo());
		}

		// set container info
		boolean iscontained = IContained.class.isAssignableFrom(((Persistable) versioned).getDomainClass());
		if (iscontained) {
			// A new container info is built from the source's container, placing the revision in
			// the same container.
			ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(((IContained) versioned).getContainer());
			((IContained) newVersion).setContainerInfo(containerInfo);
		}

		// set typeInfo
		boolean isTypeManaged = ITypeManaged.class.isAssignableFrom(((Persistable) versioned).getDomainClass());
		if (isTypeManaged) {
			// Type-managed objects likewise get new type info built from the source's type.
			TypeInfo typeInfo = TypeInfoFactory.createTypeInfo(((ITypeManaged) versioned).getType());
			((ITypeManaged) newVersion).setTypeInfo(typeInfo);
		}

		return newVersion;
	}

	@Override
	public IIterated iterate(String iteratedObjectIdentifier) {
		return null;
	}

	@Override
	public List<IIterated> iterate(List<String> iteratedObjectIdentifiers) {
		return null;
	}

	@Override
	public IIterated getNext(String master_fullidentifier, String versionId, String iterationId) {
		// The next object is located from the master's full identifier plus version and iteration
		// ids; the DAO decides what counts as adjacent.
		return daoHelper.versionedDao().getnext(master_fullidentifier, versionId, iterationId);
	}

	@Override
	public IIterated getPrevious(String master_fullidentifier, String versionId, String iterationId) {
		return daoHelper.versionedDao().getPrevious(master_fullidentifier, versionId, iterationId);
	}

	@Override
	public Persistable getLatest(Master persistable, String version) {
		// Latest iteration within the given version of the master, cast to Persistable for the
		// caller.
		return (Persistable) daoHelper.versionedDao().getLatest(persistable, version);
	}

	@Override
	public Master getMasterByNumber(String number, Class<?> classs) {
		return daoHelper.versionedDao().getMasterByNumber(number, classs);
	}

	/**
	 * Deletes the given iteration only if it is the latest one and no working copy exists;
	 * otherwise nothing is done. If it was the only remaining iteration, the master is deleted
	 * too.
	 */
	@Override
	public void deleteIteration(IIterated iteration) throws VLObjectNotFoundException, VLException {
		// The latest iteration of the given one's master is the reference; deletion only proceeds
		// when it equals the requested iteration.
		IIterated latest = getLatest(iteration.getMaster());

		boolean hasWc = workableService.hasWorkingCopy(latest.getMaster());
		boolean latestVersIter = latest.equals(iteration);
		// Counted before the delete. For example, a count of 1 means this delete removes the last
		// iteration, so the master is deleted below as well.
		long iterationsCount = daoHelper.versionedDao().countAllIterationsOf(latest.getMaster());

		if (!hasWc && latestVersIter) {

			// notify delete iteration
			publisher.publishEvent(new PreDeleteIterationEvent(iteration, null));

			// Deleting latest is the same as deleting the requested iteration, since the check
			// above proved them equal.
			daoHelper.persistableDao().delete((Persistable) latest);

			if (iterationsCount < 2) {
				// notify delete master
				publisher.publishEvent(new PreDeleteMasterEvent(latest.getMaster(), null));
				// The master's pre-delete event comes after the iteration is gone, and the master
				// itself is deleted last.
				daoHelper.persistableDao().delete(latest.getMaster());
			}
		}
	}

	@Override
	public void deleteNonLatest(Master master, String versionId) throws VLException {
		List<IIterated> allIterations = null;
		// A null or blank versionId means iterations of all versions are walked.
		if (!StringUtils.isBlank(versionId)) {
			allIterations = getAllIterationsOf(master, versionId);
		} else {
			allIterations = getAllIterationsOf(master);
		}

		for (IIterated iteration : allIterations) {
			if (!iteration.isLatestIteration()) {

				// notify delete iteration
				publisher.publishEvent(new PreDeleteIterationEvent(iteration, null));
				// Every iteration not flagged latest is deleted after its own pre-delete event.
				daoHelper.persistableDao().delete((Persistable) iteration);
			} else {
				// reset iteration number
				iteration.getIterationInfo().setIterationNumber(1);
				// Each kept latest iteration is renumbered to 1 and flushed immediately.
				daoHelper.persistableDao().mergeAndFlush((Persistable) iteration);
			}
		}
	}

	@Override
	public void deleteMaster(Master master) throws VLVetoException, VLException {
		// Every iteration of every version is deleted first, each after its pre-delete event, and
		// only then the master.
		List<IIterated> iterationsAndVersions = getAllIterationsOf(master);

		for (IIterated iteration : iterationsAndVersions) {
			// notify delete iteration
			publisher.publishEvent(new PreDeleteIterationEvent(iteration, null));
			daoHelper.persistableDao().delete((Persistable) iteration);
		}

		// The master is reloaded by oid and class, so the event and the delete use the stored
		// instance rather than the caller's.
		Master persistentMaster = (Master) daoHelper.persistableDao().findById(master._getOid(),
				master.getDomainClass());

		// notify delete master
		publisher.publishEvent(new PreDeleteMasterEvent(persistentMaster, null));
		daoHelper.persistableDao().delete(persistentMaster);
	}

}
