/*
 * Declares the contract for moving lifecycle-managed objects between the states of their
 * Lifecycle, and for querying objects by state over time. It exposes three kinds of transition:
 * promote, denote and set to an explicit target state. Each kind has a getState read method that
 * returns a String or a list of strings, and an updateStatus method. The promote and denote
 * updates declare terminal-state, state-not-found and veto exceptions, while the set-state updates
 * declare no veto.
 */
package io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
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

public interface ILifecycleManagedService {

    /**
     * Promote returns a single state name, whereas getStatesBySetState returns a list of names.
     */
    public abstract String getStateByPromote(ILifecycleManaged managed);

    public abstract String getStateByDenote(ILifecycleManaged managed);

    public abstract List<String> getStatesBySetState(ILifecycleManaged managed);

    public abstract Lifecycle getLifecycleOf(ILifecycleManaged managed);

    public abstract List<String> getLifecycleStringStatesOf(ILifecycleManaged managed) throws VLException, VLVetoException;

    /**
     * Change state to next state based on lifecyle.
     *
     * STATECHANGE
     *
     * @param managed
     * @throws VLObjectNotFoundException
     * @throws VLException
     * @throws VLTerminalStateException
     * @throws VLLifecycleNextStateNotFoundException
     * @throws VLVetoException
     */
    public abstract String updateStatusByPromote(ILifecycleManaged managed)
        throws VLObjectNotFoundException, VLException, VLTerminalStateException, VLLifecycleNextStateNotFoundException, VLVetoException;

    /**
     * Mirrors updateStatusByPromote, but declares VLLifecyclePreviousStateNotFoundException where
     * promote declares the next-state variant.
     */
    public abstract String updateStatusByDenote(ILifecycleManaged managed)
        throws VLObjectNotFoundException, VLException, VLTerminalStateException, VLLifecyclePreviousStateNotFoundException, VLVetoException;

    public abstract void updateStatusBySetState(ILifecycleManaged managed, String targetState) throws VLObjectNotFoundException, VLException;

    public abstract ILifecycleManaged updateLifecyleByReAssignLifecycle(ILifecycleManaged managed, Lifecycle lifecycle) throws VLObjectNotFoundException, VLException, VLVetoException;

    /**
     * This bulk overload addresses objects by String identifiers instead of instances, which is
     * why it also declares VLInvalidObjectIdentiferException.
     */
    public abstract void updateStatusBySetState(List<String> identifiers, String targetState)
        throws VLObjectNotFoundException, VLInvalidObjectIdentiferException, VLException;

    /**
     * Both date queries take a raw Class, a list of states and a PageRequest, and return a
     * PageResult. This one bounds the results by a single date, while the next bounds them by a
     * start and an end date.
     */
    @SuppressWarnings("rawtypes")
    public abstract PageResult getObjectsAtStateAfterDate(Class ofType, List<String> states, Date afterDate,
        PageRequest pageRequest) throws VLObjectNotFoundException;

    @SuppressWarnings("rawtypes")
    public abstract PageResult getObjectsAtStateBetweenDate(Class ofType, List<String> states, Date startDate, Date endDate,
        PageRequest pageRequest) throws VLObjectNotFoundException;

    public abstract Lifecycle loadLifecyleOf(ILifecycleManaged managed);

    public abstract void setLifecycle(ILifecycleManaged managed, LifecycleMaster lifecycleMaster);

}
