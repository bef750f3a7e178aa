/*
 * Moves lifecycle-managed objects between states and lifecycles, wrapping each change in a pre
 * event and a post event sent through Spring's event publisher. Each writing method reloads or
 * refreshes the object, publishes the pre event, changes the object's LifecycleInfo, merges and
 * flushes, and then publishes the post event. Promote and denote also load the lifecycle and its
 * stored definition, so that the lifecycle can compute the neighbouring state. The preview helpers
 * load the lifecycle and pass state calculation to ILifecycleService without saving anything.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfoFactory;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostDenoteLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostPromoteLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostReAssignLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostSetSateEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PreDenoteLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PrePromoteLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PreReAssignLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PreSetSateEvent;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged.ILifecycleManagedService;
import io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged.ILifecycleService;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLInvalidObjectIdentiferException;
import io.github.renbetra.core.utils.exception.VLLifecycleNextStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLLifecyclePreviousStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLTerminalStateException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("LifecycleManagedService")
public class LifecycleManagedService implements ILifecycleManagedService {
	
	@Autowired
	private DAOLocator daoHelper;
	
	@Autowired
	private ILifecycleService lifecycleService;
	

	/**
	 * Sends the Pre and Post lifecycle events, so listeners receive one before each stored change
	 * and one after it.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	
	@Override
	public Lifecycle getLifecycleOf(ILifecycleManaged lm) {
		// Shiro's Assert.notNull throws IllegalArgumentException for a null argument before any
		// DAO call.
		Assert.notNull(lm);
		return daoHelper.lifecycleManagedDao().getLifecycleOf(lm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> getLifecycleStringStatesOf(ILifecycleManaged lm) throws VLException, VLVetoException {
		// Runs in a read-only transaction, joining one that is already open, and returns the state
		// names as the object's lifecycle reports them.
		Assert.notNull(lm);
		final Lifecycle lifecycle = daoHelper.lifecycleManagedDao().getLifecycleOf(lm);
		return lifecycle.getStates();
	}

	@Override
	public String updateStatusByPromote(ILifecycleManaged lifecycleManaged) throws VLObjectNotFoundException,
			VLException, VLTerminalStateException, VLLifecycleNextStateNotFoundException, VLVetoException {

		// The caller's instance supplies only the oid and the domain class; the object is
		// reloaded, and a missing object returns null with no event published.
		ILifecycleManaged persistable = (ILifecycleManaged) daoHelper.persistableDao()
				.findById(((Persistable) lifecycleManaged)._getOid(), ((Persistable) lifecycleManaged).getDomainClass());
		if (persistable == null) {
			return null;
		}
		
		// The pre event goes out before the lifecycle is loaded or any next state is computed.
		publisher.publishEvent(new PrePromoteLifecycleEvent(persistable, null));
		
		daoHelper.lifecycleManagedDao().loadLifecycle(persistable);

		final Lifecycle lifecycle = persistable.getLifecycleInfo().getLifecycle();
		// The lifecycle's stored definition is loaded before nextState is asked for the following
		// state.
		daoHelper.lifecycleDao().loadLifecycleClob(lifecycle);
		String nextState = null;
		try {
			nextState = lifecycle.nextState(persistable.getState());
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the lifecycle is rethrown as VLVetoException with
			// the same message.
			throw new VLVetoException(e.getMessage());
		}
		
		// An empty or null next state leaves the object unchanged and unsaved, publishes no post
		// event, and is returned as it is.
		if (!StringUtils.isEmpty(nextState)) {
			persistable.getLifecycleInfo().setCurrentState(nextState);
			daoHelper.persistableDao().mergeAndFlush((Persistable) persistable);
			
			publisher.publishEvent(new PostPromoteLifecycleEvent(persistable, null));
		}
		return nextState;
	}

	@Override
	public String updateStatusByDenote(ILifecycleManaged lifecycleManaged) throws VLObjectNotFoundException,
			VLException, VLTerminalStateException, VLLifecyclePreviousStateNotFoundException, VLVetoException {

		ILifecycleManaged persistable = (ILifecycleManaged) daoHelper.persistableDao().findById(((Persistable) lifecycleManaged)._getOid(), ((Persistable) lifecycleManaged).getDomainClass());
		String previousState = null;
		// A missing object skips every step, with no events, and null is returned.
		if (persistable != null) {
			
			publisher.publishEvent(new PreDenoteLifecycleEvent(persistable, null));
			daoHelper.lifecycleManagedDao().loadLifecycle(persistable);
			final Lifecycle lifecycle = persistable.getLifecycleInfo().getLifecycle();
			daoHelper.lifecycleDao().loadLifecycleClob(lifecycle);

			try {
			previousState = lifecycle.previousState(persistable.getState());
			} catch (IllegalArgumentException e) {
				throw new VLVetoException(e.getMessage());
			}
			
			// Unlike promote, the previous state is written and the post event published whatever
			// value previousState returned.
			persistable.getLifecycleInfo().setCurrentState(previousState);
			daoHelper.persistableDao().mergeAndFlush((Persistable) persistable);
			
			publisher.publishEvent(new PostDenoteLifecycleEvent(persistable, null));
		}
		return previousState;
	}

	
	@Override
	public ILifecycleManaged updateLifecyleByReAssignLifecycle(ILifecycleManaged lm, Lifecycle lifecycle)
			throws VLObjectNotFoundException, VLException, VLVetoException {
		// The instances returned by the DAO refresh, not the arguments, are the ones changed,
		// saved and returned.
		ILifecycleManaged persistable = (ILifecycleManaged) daoHelper.persistableDao().refresh((Persistable) lm);
		Lifecycle persistentLifecyle = daoHelper.persistableDao().refresh(lifecycle);
		publisher.publishEvent(new PreReAssignLifecycleEvent(persistable, persistentLifecyle, null));
		
		// A new LifecycleInfo built from the refreshed lifecycle replaces the object's current one
		// instead of being edited in place.
		LifecycleInfo lifecycleInfo = LifecycleInfoFactory.createLifecycleInfo(persistentLifecyle);
		persistable.setLifecycleInfo(lifecycleInfo);
		daoHelper.persistableDao().mergeAndFlush((Persistable) persistable);
		publisher.publishEvent(new PostReAssignLifecycleEvent(persistable, null));
		return persistable;
	}
	
	
	@Override
	public void updateStatusBySetState(ILifecycleManaged lm, String state)
			throws VLObjectNotFoundException, VLException {
		ILifecycleManaged persistable = (ILifecycleManaged) daoHelper.persistableDao().refresh((Persistable) lm);
		// The state is written as passed; the pre event carries the target state, so listeners see
		// it before the change.
		publisher.publishEvent(new PreSetSateEvent(persistable, state, null));
		persistable.getLifecycleInfo().setCurrentState(state);
		daoHelper.persistableDao().mergeAndFlush((Persistable) persistable);
		publisher.publishEvent(new PostSetSateEvent(persistable, null));
	}

	@Override
	public void updateStatusBySetState(List<String> objectFullIdentifiers, String state)
			throws VLObjectNotFoundException, VLInvalidObjectIdentiferException, VLException {
		// Each identifier is split by ObjectIdentifierUtils into an id and a domain class, and
		// each object gets its own pre event, flush and post event in list order; an exception on
		// one identifier ends the loop after the earlier objects have already been merged and
		// flushed.
		for (String indentifier : objectFullIdentifiers) {
			ILifecycleManaged persistable = (ILifecycleManaged) daoHelper.persistableDao()
					.findById(ObjectIdentifierUtils.getId(indentifier), ObjectIdentifierUtils.getDomainClassOf(indentifier));
			publisher.publishEvent(new PreSetSateEvent(persistable, state, null));
			persistable.getLifecycleInfo().setCurrentState(state);
			daoHelper.persistableDao().mergeAndFlush((Persistable) persistable);
			publisher.publishEvent(new PostSetSateEvent(persistable, null));
		}
	}

	@Override
	public PageResult getObjectsAtStateAfterDate(Class domainClazz, List<String> lifecycleStates, Date afterDate,
			PageRequest pageRequest) throws VLObjectNotFoundException {
		return daoHelper.lifecycleManagedDao().getObjectsAtStateAfterDate(domainClazz, lifecycleStates, afterDate,
				pageRequest);
	}

	@Override
	public  PageResult getObjectsAtStateBetweenDate(Class domainClass,
			List<String> states,
			Date beforeDate,
			Date afterDate,
			PageRequest pageRequest) throws VLObjectNotFoundException {
		// The dates go to the DAO unchanged, in the order beforeDate then afterDate.
		return daoHelper.lifecycleManagedDao().getObjectsAtStateBetweenDate(domainClass, states, beforeDate, afterDate, pageRequest);
	}

	
	@Override
	public Lifecycle loadLifecyleOf(ILifecycleManaged lifecycleManaged) {
		// The lifecycle is read from the object that loadLifecycle returns, not from the argument.
		ILifecycleManaged loaded 	= daoHelper.lifecycleManagedDao().loadLifecycle(lifecycleManaged);
		return loaded.getLifecycleInfo().getLifecycle();
	}

	/**
	 * Attaches the lifecycle with the given id to the object in memory only; nothing is merged,
	 * and the same instance is returned.
	 */
	protected ILifecycleManaged assignLifecycle(ILifecycleManaged lifecycleManaged, Long lifecycleId) throws VLObjectNotFoundException, VLException, VLVetoException {

		Lifecycle persistentLifecyle = daoHelper.persistableDao().findById(lifecycleId, Lifecycle.class);
		LifecycleInfo lifecycleInfo = LifecycleInfoFactory.createLifecycleInfo(persistentLifecyle);
		lifecycleManaged.setLifecycleInfo(lifecycleInfo);
		return lifecycleManaged;
	}

	@Override
	public String getStateByDenote(final ILifecycleManaged persistable) {
		// Loads the lifecycle onto the object and asks ILifecycleService which state a denote
		// would reach from the current one, without changing or saving the object;
		// getStateByPromote and getStatesBySetState follow the same pattern.
		daoHelper.lifecycleManagedDao().loadLifecycle(persistable);
		final Lifecycle lifecycle = persistable.getLifecycleInfo().getLifecycle();
		return lifecycleService.getStateByDenote(persistable.getState(), lifecycle);
	}

	@Override
	public String getStateByPromote(final ILifecycleManaged persistable) {
		daoHelper.lifecycleManagedDao().loadLifecycle(persistable);
		final Lifecycle lifecycle = persistable.getLifecycleInfo().getLifecycle();
		return lifecycleService.getStateByPromote(persistable.getState(), lifecycle);
	}

	@Override
	public List<String> getStatesBySetState(final ILifecycleManaged persistable) {
		daoHelper.lifecycleManagedDao().loadLifecycle(persistable);
		final Lifecycle lifecycle = persistable.getLifecycleInfo().getLifecycle();
		return lifecycleService.getStatesBySetState(persistable.getState(), lifecycle);
	}

	@Override
	public void setLifecycle(ILifecycleManaged lma, LifecycleMaster lifecycleMaster) {
		// The latest version held under the lifecycle master is used, and it is set on the object
		// without being saved.
		final Lifecycle lifecycle				= (Lifecycle) daoHelper.versionedDao().getLatest(lifecycleMaster);
		LifecycleInfo lifecycleInfo = LifecycleInfoFactory.createLifecycleInfo(lifecycle);
		lma.setLifecycleInfo(lifecycleInfo);
	}
}
