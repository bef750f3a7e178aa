/*
 * Declares the contract for creating and querying lifecycle definitions, and for computing state
 * transitions from a state name and a Lifecycle. createLifecyle builds a Lifecycle from a
 * LifecycleMaster, another Lifecycle and a container path. An overload also takes the definition
 * text as a StringBuffer and declares VLObjectNotFoundException in addition.
 */
package io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleTransition;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

public interface ILifecycleService {

	public abstract Lifecycle createLifecyle(LifecycleMaster master, Lifecycle from, String containerPath) throws VLException, VLVetoException;

	public abstract Lifecycle createLifecyle(LifecycleMaster master, Lifecycle from, StringBuffer lifecycleStr, String containerPath) throws VLException, VLVetoException, VLObjectNotFoundException;

	public abstract List<LifecycleTransition> getTransitions(Lifecycle lifecycle);

	public abstract List<String> getAllLifecycleStates(Long lifecycleOid);

	/**
	 * Return all lifecyles in the given container / or parent
	 *
	 * @param container
	 * @param recursive
	 * @param pageRequest
	 * @return
	 */
	public abstract PageResult getAllLifecycle(Container container, boolean recursive, PageRequest pageRequest);

	/**
	 * These three methods take a plain state string and a Lifecycle rather than a managed object.
	 * ILifecycleManagedService exposes same-named variants that take the ILifecycleManaged itself.
	 */
	public abstract String getStateByDenote(String state, Lifecycle lifecycle);

	public abstract String getStateByPromote(String state, Lifecycle lifecycle);

	public abstract List<String> getStatesBySetState(String state, Lifecycle lifecycle);

	public abstract Lifecycle getByName(String string, Container container);

	/**
	 * Looks the master up by a String number, not by the Long oid that getAllLifecycleStates uses.
	 */
	public abstract LifecycleMaster getLifeycleMasterByNumber(String lifMaster);

	public abstract void updateMasterFrom(LifecycleMaster toUpdateLifecycleFrom) throws VLException;
}
