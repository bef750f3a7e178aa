/*
 * Runs check out, check in and undo check out of workable objects, each inside a Spring
 * transaction. Each operation first reloads its argument by oid and domain class. Check out
 * refuses working copies, iterations that are not the latest, and masters that already have a
 * working copy. It then builds the copy with newWorkingCopy and locks the original with the
 * current user's account oid. Check in and undo find the original through originalCopy's query.
 * Every operation publishes a pre event before its writes and a post event after them.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.contentHolder.ContentInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.api.version.IterationInfo;
import io.github.renbetra.core.model.api.version.IterationInfoFactory;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.VersionInfo;
import io.github.renbetra.core.model.api.version.VersionInfo.VersionAction;
import io.github.renbetra.core.model.api.version.VersionInfoFactory;
import io.github.renbetra.core.model.api.version.eventing.PostCheckinEvent;
import io.github.renbetra.core.model.api.version.eventing.PostCheckoutEvent;
import io.github.renbetra.core.model.api.version.eventing.PostUndocheckoutEvent;
import io.github.renbetra.core.model.api.version.eventing.PreCheckinEvent;
import io.github.renbetra.core.model.api.version.eventing.PreCheckoutEvent;
import io.github.renbetra.core.model.api.version.eventing.PreUndoCheckOutEvent;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.api.version.workable.WorkInfo;
import io.github.renbetra.core.model.api.version.workable.WorkInfoFactory;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.version.IWorkableService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Check out stores a working copy beside the latest iteration and locks that iteration for the
 * user. Check in turns the working copy into the next iteration of the same version; undo check
 * out drops it. The user is kept in the work infos by account oid (the column holds 10
 * characters).
 */
@Component("WorkableService")
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings({ "rawtypes", "unchecked" })
public class WorkableService implements IWorkableService {

	// Gives the persistable DAO, used for every load, query, save, merge and delete here, and the
	// user DAO that currentUserId reads.
	@Autowired
	private DAOLocator daoHelper;

	// Publishes the pre and post events; each pre event goes out before any write of its
	// operation, so a listener sees the objects as loaded.
	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public String checkin(IWorkable workingCopy, String comment) throws VLVetoException, VLException {
		// Works on a fresh load, not on the caller's instance, so the working copy flag and the
		// infos used below are the stored ones.
		IWorkable wc = reload(workingCopy);
		if (!wc.isWorkingCopy()) {
			throw new VLVetoException("Can only checkin working copy");
		}
		// Looked up before any change, while the original still matches the query as the latest
		// non-working-copy iteration of the same master and version; a miss becomes a VLException.
		IWorkable original = originalOf(wc);

		publisher.publishEvent(new PreCheckinEvent(wc, null));

		// The factories leave the original iteration and version flagged as not latest.
		((IIterated) wc).setIterationInfo(IterationInfoFactory.createIterationInfo(VersionAction.CHECKIN,
				((IIterated) original).getIterationInfo()));
		// Only versioned objects get a new version info, and the check-in comment is stored only
		// there; for an object that is merely iterated the comment is not kept.
		if (wc instanceof IVersioned) {
			VersionInfo versionInfo = VersionInfoFactory.createNewVersionInfo(VersionAction.CHECKIN,
					((IVersioned) original).getVersionInfo());
			versionInfo.setComment(comment);
			((IVersioned) wc).setVersionInfo(versionInfo);
		}
		// Both work infos, the copy's and the original's, go through unLock before either is
		// written, so the merges below store them as changed.
		WorkInfoFactory.unLock(wc.getWorkInfo());
		WorkInfoFactory.unLock(original.getWorkInfo());

		// The original, now flagged as not latest by the factories, is merged and flushed before
		// the working copy, in the same transaction.
		daoHelper.persistableDao().mergeAndFlush((Persistable) original);
		daoHelper.persistableDao().mergeAndFlush((Persistable) wc);

		// The post event carries the new iteration, whose full identifier is also the result.
		publisher.publishEvent(new PostCheckinEvent((Persistable) wc, null));
		return ((Persistable) wc).getFullIdentifier();
	}

	@Override
	public IWorkable checkout(IWorkable workable) throws VLVetoException, VLException {
		// Reloaded, so the checks below see stored state rather than whatever the caller holds.
		IWorkable original = reload(workable);
		if (original.isWorkingCopy()) {
			throw new VLVetoException("Can not checkout a working copy.");
		}
		// Latest means latest iteration and, for a versioned object, also latest version; a
		// non-versioned object passes on the iteration flag alone.
		boolean latest = ((IIterated) original).isLatestIteration()
				&& (!(original instanceof IVersioned) || ((IVersioned) original).isLatestVersion());
		if (!latest) {
			throw new VLVetoException("Can checkout only latest iteration.");
		}
		// One working copy per master: a second check out of the same master is vetoed, whoever
		// holds the first.
		if (hasWorkingCopy(((IIterated) original).getMaster())) {
			throw new VLVetoException("Object is already checked out.");
		}

		// The account oid as text, or null when no subject is logged in or its login has no
		// account; a null is passed to the locks as it is.
		String user = currentUserId();
		// The copy is built in memory only; nothing is stored until the pre event has been
		// published.
		IWorkable workingCopy = newWorkingCopy(original, user);

		publisher.publishEvent(new PreCheckoutEvent(original, workingCopy, null));
		// Saved before the original is touched, so a failed save leaves the original unlocked.
		daoHelper.persistableDao().saveAndFlush((Persistable) workingCopy);

		// the original stays the latest iteration, locked until check in or undo
		WorkInfo lock = WorkInfoFactory.lock(user);
		// lock is also used for the copy itself, so the working copy flag is set to false here;
		// this keeps the original out of hasWorkingCopy and inside originalCopy's query.
		lock.setWorkingCopy(false);
		original.setWorkInfo(lock);
		daoHelper.persistableDao().mergeAndFlush((Persistable) original);

		// The post event takes the working copy first and the original second, the reverse of the
		// pre event's order.
		publisher.publishEvent(new PostCheckoutEvent(workingCopy, original, null));
		return workingCopy;
	}

	@Override
	public void undoCheckout(IWorkable workingCopy) throws VLVetoException, VLException {
		IWorkable wc = reload(workingCopy);
		if (!wc.isWorkingCopy()) {
			throw new VLVetoException("Not a working copy");
		}
		// Looked up before the delete, because the query needs the working copy's master and
		// version id.
		IWorkable original = originalOf(wc);

		publisher.publishEvent(new PreUndoCheckOutEvent(wc, null));
		// Deleting first means a failed delete leaves the original still locked.
		daoHelper.persistableDao().delete((Persistable) wc);

		WorkInfoFactory.unLock(original.getWorkInfo());
		daoHelper.persistableDao().mergeAndFlush((Persistable) original);

		// The post event carries the working copy instance that was just deleted.
		publisher.publishEvent(new PostUndocheckoutEvent(wc, null));
	}

	/**
	 * The iteration of the same master and version that is the latest and not a working copy.
	 */
	@Override
	public IWorkable originalCopy(IWorkable workingCopy) throws VLObjectNotFoundException {
		IIterated wc = (IIterated) workingCopy;
		// The query runs on the working copy's domain class, so the original is only found among
		// objects of that same class.
		PathBuilder entity = new PathBuilder(((Persistable) wc).getDomainClass(), "entity");
		BooleanExpression condition = entity.get("masterInfo").get("master").eq(wc.getMaster())
				.and(entity.get("iterationInfo").get("isLatestIteration").eq(true))
				.and(entity.get("workInfo").get("isWorkingCopy").eq(false));
		// For a versioned object the version id narrows the match to one version; otherwise the
		// master and the flags alone decide.
		if (wc instanceof IVersioned) {
			condition = condition.and(entity.get("versionInfo").get("versionId")
					.eq(((IVersioned) wc).getVersionInfo().getVersionId()));
		}

		// A query with no match gives null, turned into VLObjectNotFoundException below.
		IWorkable original = (IWorkable) daoHelper.persistableDao().from(entity).where(condition).singleResult(entity);
		if (original == null) {
			throw new VLObjectNotFoundException("Original copy not found");
		}
		return original;
	}

	@Override
	public boolean hasWorkingCopy(Master master) {
		// Looks among the master's iterations class for any row of that master flagged as a
		// working copy; exists needs only one such row.
		PathBuilder entity = new PathBuilder(master.getIterationsClass(), "entity");
		return daoHelper.persistableDao().from(entity)
				.where(entity.get("masterInfo").get("master").eq(master)
						.and(entity.get("workInfo").get("isWorkingCopy").eq(true)))
				.exists();
	}

	// Turns the not-found case into a VLException for check in and undo.
	private IWorkable originalOf(IWorkable wc) throws VLException {
		try {
			return originalCopy(wc);
		} catch (VLObjectNotFoundException e) {
			throw new VLException(e);
		}
	}

	// Loads the stored object by the argument's oid and domain class; callers then check state
	// only on this instance.
	private IWorkable reload(IWorkable workable) {
		return daoHelper.persistableDao().findById(((Persistable) workable).getOid(),
				((Persistable) workable).getDomainClass());
	}

	/**
	 * A copy in the original's master, version, container, type, lifecycle state and content. Its
	 * iteration number is the one it gets at check in, but it is not the latest iteration.
	 */
	private IWorkable newWorkingCopy(IWorkable original, String user) throws VLException {
		IIterated source = (IIterated) original;
		IIterated wc;
		try {
			// Needs an accessible no-argument constructor on the domain class; failure is reported
			// as a VLException with a generic message.
			wc = (IIterated) source.getDomainClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new VLException("Internal error");
		}
		// The infos set below are assigned after this copy, so they win over any that it brought
		// over.
		wc.copyAttributes(source);

		IterationInfo iterationInfo = new IterationInfo();
		// Example: a source at iteration 3 gives a copy numbered 4; nothing else is set on this
		// new IterationInfo here.
		iterationInfo.setIterationNumber(source.getIterationInfo().getIterationNumber() + 1);
		wc.setIterationInfo(iterationInfo);
		wc.getMasterInfo().setMaster(source.getMaster());
		if (source instanceof IVersioned) {
			// Only the version id is carried over; the rest stays at its defaults until check in
			// builds a new version info.
			VersionInfo versionInfo = new VersionInfo();
			versionInfo.setVersionId(((IVersioned) source).getVersionInfo().getVersionId());
			((IVersioned) wc).setVersionInfo(versionInfo);
		}
		((IWorkable) wc).setWorkInfo(WorkInfoFactory.lock(user));

		// The source's container is reused for the copy and for each content item below.
		Container container = ((IContained) source).getContainer();
		((IContained) wc).setContainerInfo(ContainerInfoFactory.createContainerInfo(container));

		if (source instanceof ITypeManaged) {
			((ITypeManaged) wc).setTypeInfo(TypeInfoFactory.createTypeInfo(((ITypeManaged) source).getType()));
		}

		// The copy gets its own LifecycleInfo with the source's lifecycle and current state, so
		// the two never share one instance.
		if (source instanceof ILifecycleManaged && ((ILifecycleManaged) source).getLifecycleInfo() != null) {
			LifecycleInfo lifecycleInfo = new LifecycleInfo();
			lifecycleInfo.setLifecycle(((ILifecycleManaged) source).getLifecycleInfo().getLifecycle());
			lifecycleInfo.setCurrentState(((ILifecycleManaged) source).getState());
			((ILifecycleManaged) wc).setLifecycleInfo(lifecycleInfo);
		}

		// the primary content item is owned by one holder only: the copy gets its own
		if (source instanceof IContentHolder) {
			ContentItemPrimary content = new ContentItemPrimary();
			content.populateFrom(((IContentHolder) source).getPrimaryContent());
			// The primary item and each of its attachments get the container and the current user
			// as creator.
			prepareContentItem(content, container);
			content.getAttachments().forEach(a -> prepareContentItem(a, container));
			((IContentHolder) wc).setContentInfo(ContentInfoFactory.createContentInfo(content));
		}
		return (IWorkable) wc;
	}

	/**
	 * Content items are stored by cascade: they get their container and creator here.
	 */
	private void prepareContentItem(ContentItem item, Container container) {
		// Each item gets a new container info for the given container rather than sharing one.
		item.setContainerInfo(ContainerInfoFactory.createContainerInfo(container));
		daoHelper.persistableDao().setCreatedByCurrentUser(item);
		// The location, when present, is also marked as created by the current user.
		if (item.getLocation() != null) {
			daoHelper.persistableDao().setCreatedByCurrentUser(item.getLocation());
		}
	}

	private String currentUserId() {
		// The realm makes the login the principal; with no logged-in subject it is null and no
		// lookup is made.
		String login = (String) SecurityUtils.getSubject().getPrincipal();
		UserAccount account = login != null ? daoHelper.userDao().getAccountByLogin(login) : null;
		// Example: an account with oid 1234 gives "1234".
		return account != null ? String.valueOf(account.getOid()) : null;
	}
}
