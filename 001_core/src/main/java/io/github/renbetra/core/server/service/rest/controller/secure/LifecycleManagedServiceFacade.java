package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.exception.VLStaleStateException;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLInvalidObjectIdentiferException;
import io.github.renbetra.core.utils.exception.VLLifecycleNextStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLLifecyclePreviousStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLTerminalStateException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST endpoints under /api/lifecycleManaged/ that read or change the lifecycle state of one
 * object. Every handler follows the same pattern: look up the object, run the not-null assertion
 * into the result, and throw VLObjectNotFoundException before doing any lifecycle work if the
 * assertion recorded a business error.
 */
@RestController
@RequestMapping(value = "/api/lifecycleManaged/")
public class LifecycleManagedServiceFacade {

  @Autowired
  @Qualifier("ValidationErrorTranslator")
  private ValidationErrorTranslator et;

  @Autowired
  @Qualifier("GeneralMessageSource")
  private MessageSource ms;

  @Autowired
  private CoreServicesLocator servicesLocator;


  /**
   * Returns current state of the LifecycleManaged object identified by id in request context.
   * 
   * @param 'id' identify the LifecycleManaged object
   *
   * @return Serializable the operation result
   *
   * @throws VLException, if a error occurred at the server
   * @throws VLInvalidObjectIdentiferException, if the identifier is not valid
   * @throws VLVetoException, if the request is not allowed
   * @throws VLObjectNotFoundException, if the object is not found based on identifier
   */
  @ResponseBody
  @GetMapping(value = "/{id}/state", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable getState(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLInvalidObjectIdentiferException, VLVetoException,
      VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    ILifecycleManaged persistable =
        (ILifecycleManaged) servicesLocator.persistableService().findById(id.getFullId());
    // The translator records a missing object as a business error on result; the hasBusinessError
    // check below turns it into VLObjectNotFoundException. The id must designate an
    // ILifecycleManaged, because the cast above runs before this check. A null lookup result
    // passes through that cast unchanged.
    ValidationAssert.isNotNullBusinessObject((Persistable) persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // The current state is read straight from the loaded object's lifecycle info, without a call
    // to the lifecycle service.
    String state = persistable.getLifecycleInfo().getCurrentState();
    OperationData data = new OperationData();
    data.getAttributes().put("state", state);
    // This echoes the id in its encoded form rather than the full id used for the lookup.
    data.getAttributes().put("id", id.getOriginaleEncoded());
    result.setData(data);
    return result;
  }

  /**
   * Returns the LifecycleMaster's name of the LifecycleManaged object identified by id in request
   * context.
   * 
   * @param 'id' identify of the LifecycleManageable object
   *
   * @return Serializable the operation result
   *
   * @throws VLException, if a error occurred at the server
   * @throws VLInvalidObjectIdentiferException, if the identifier is not valid
   * @throws VLVetoException, if the request is not allowed
   * @throws VLObjectNotFoundException, if the object is not found based on identifier
   */
  @ResponseBody
  @GetMapping(value = "/{id}/lifecycleName", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @Transactional(readOnly = true)
  public Serializable lifecycleName(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLInvalidObjectIdentiferException, VLVetoException,
      VLObjectNotFoundException {
    // This is a read-only transaction, so the lookup, getLifecycleOf and the navigation through
    // getMaster() below all run inside one transaction.
    IOperationResult result = new SingleResult();
    ILifecycleManaged lm =
        (ILifecycleManaged) servicesLocator.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject((Persistable) lm, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // Three values go back: the master's name, the lifecycle's full identifier and the master's
    // full identifier.
    Lifecycle lifecycle = servicesLocator.lifecycleManagedService().getLifecycleOf(lm);

    OperationData data = new OperationData();
    data.getAttributes().put("lifecycle", lifecycle.getMaster().getName());
    data.getAttributes().put("lifecycleFullId", lifecycle.getFullIdentifier());
    data.getAttributes().put("lifecycleMasterFullId", lifecycle.getMaster().getFullIdentifier());
    result.setData(data);
    return result;
  }

  /**
   * <p>
   * Returns the state reached by denote from the current state of the LifecycleManaged object.
   * </p>
   *
   * @return a lifecycle state
   * 
   * @param 'id' identify the LifecycleManaged object
   */
  @ResponseBody
  @GetMapping(value = "/{id}/stateByDenote", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable getStateByDenote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    // The lookup uses the domain class and numeric id taken from the full id, not the full id
    // itself or the id's getLongId/getDomain.
    Class domain = ObjectIdentifierUtils.getDomainClassOf(id.getFullId());
    Long idl = ObjectIdentifierUtils.getId(id.getFullId());
    ILifecycleManaged persistable =
        (ILifecycleManaged) servicesLocator.persistableService().findById(idl, domain);
    ValidationAssert.isNotNullBusinessObject((Persistable) persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // The denote target is computed from the object's current state, and nothing is changed.
    String state = servicesLocator.lifecycleManagedService().getStateByDenote(persistable);

    final OperationData data = new OperationData();
    data.getAttributes().put("stateByDenote", state);

    result.setData(data);
    return result;
  }

  /**
   * Return the state reached by promote from the current state of the LifecycleManaged object.
   * 
   * @param 'id' identify the LifecycleManaged object
   *
   */
  @ResponseBody
  @GetMapping(value = "/{id}/stateByPromote", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable getStateByPromote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    // The numeric id and domain come from the path id. Here the cast to ILifecycleManaged happens
    // only after the not-found check.
    Persistable persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());

    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    String state = servicesLocator.lifecycleManagedService()
        .getStateByPromote((ILifecycleManaged) persistable);

    final OperationData data = new OperationData();
    data.getAttributes().put("stateByPromote", state);

    result.setData(data);

    return result;
  }

  /**
   * Return all states reachable by setState, joined with commas.
   * 
   * @param 'id' identify the LifecycleManaged object
   * @return a list of possible next states
   */
  @SuppressWarnings("rawtypes")
  @ResponseBody
  @GetMapping(value = "/{id}/statesBySetState", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable getStatesBySetState(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    Persistable persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());

    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    // Nothing is changed; this only lists the states that setState would accept from the current
    // state.
    List<String> states = servicesLocator.lifecycleManagedService()
        .getStatesBySetState((ILifecycleManaged) persistable);
    // The states are joined with commas, for example [A, B] gives "A,B". An empty list gives an
    // empty string. The /api/lifecycle endpoints join with ";" instead, so clients must split the
    // two differently.
    String statesString = states.stream().map(state -> state.toString())
        .collect(Collectors.joining(","));

    final OperationData data = new OperationData();
    data.getAttributes().put("statesBySetState", statesString);
    result.setData(data);
    return result;
  }


  /**
   * Return all states of the object's lifecycle, with the states reached by denote and promote
   * when they exist.
   * 
   * @param 'id' identify the LifecycleManaged object
   * @return the states of the lifecycle
   */
  @SuppressWarnings("rawtypes")
  @ResponseBody
  @GetMapping(value = "/{id}/allStates", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public Serializable allStates(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    // The lookup, the full state list and both neighbour-state lookups run in one read-only
    // transaction, joining any transaction already open.
    IOperationResult result = new SingleResult();
    ILifecycleManaged persistable =
        (ILifecycleManaged) servicesLocator.persistableService().findById(Long.valueOf(id.getLongId()),
            id.getDomain());

    ValidationAssert.isNotNullBusinessObject((Persistable) persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    List<String> states =
        servicesLocator.lifecycleManagedService().getLifecycleStringStatesOf(persistable);
    // The separator is a comma, as in statesBySetState of this class.
    String statesString = states.stream().map(state -> state.toString())
        .collect(Collectors.joining(","));
    final OperationData data = new OperationData();
    data.getAttributes().put("allStates", statesString);


    // The stateByDenote and stateByPromote keys are added only when the value is not blank. A
    // client should treat a missing key as "no such transition from the current state".
    String stateByDenote =
        servicesLocator.lifecycleManagedService().getStateByDenote(persistable);
    if (StringUtils.isNotBlank(stateByDenote)) {
      data.getAttributes().put("stateByDenote", stateByDenote);
    }

    String stateByPromote =
        servicesLocator.lifecycleManagedService().getStateByPromote(persistable);
    if (StringUtils.isNotBlank(stateByPromote)) {
      data.getAttributes().put("stateByPromote", stateByPromote);
    }

    result.setData(data);
    return result;
  }

  /**
   * <p>
   * Update the LifecycleManaged's lifecycle state by promoting the LifecycleManaged's
   * lifecycle.</p>
   * 
   * <p>
   * The promotion is made on the current state of the object.
   * </p>
   *
   * @return new lifecycle
   * 
   * @param 'id' of the Persistable
   * @throws VLException
   * @throws VLVetoException
   * @throws VLLifecycleNextStateNotFoundException
   * @throws VLTerminalStateException
   * @throws VLObjectNotFoundException
   */
  @ResponseBody
  @PostMapping(value = "/{id}/promote", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable promote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLObjectNotFoundException, VLException, VLTerminalStateException,
      VLLifecycleNextStateNotFoundException, VLVetoException {
    // The promote call changes the state in place, based on the object's current state.
    IOperationResult result = new SingleResult();
    Persistable persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    // The cast comes after the not-found check, so a missing object never reaches it.
    ILifecycleManaged lm = (ILifecycleManaged) persistable;
    // newState carries the value returned by the service, while the data below describes the
    // object itself.
    String newState = servicesLocator.lifecycleManagedService().updateStatusByPromote(lm);
    result.addMetaData("newState", newState);

    // The object is fetched again after the update, so the response data is built from a fresh
    // lookup rather than the instance loaded before the transition.
    persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());

    final OperationData d = TransferUtils.toOperationData(persistable);
    result.setData(d);

    return result;
  }

  /**
   * <p>
   * Update LifecycleManaged's lifecycle state by denote using the LifecycleManaged's
   * lifecycle.
   * </p>
   * 
   * <p>
   * The denote is made on the current state of the object.
   * </p>
   *
   * @return new lifecycle
   * 
   * @param container
   * @param id Objet's id (LifecycleManaged)
   * @throws VLException
   * @throws VLVetoException
   * @throws VLLifecyclePreviousStateNotFoundException
   * @throws VLTerminalStateException
   * @throws VLObjectNotFoundException
   */
  @ResponseBody
  @PostMapping(value = "/{id}/denote", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable denote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLObjectNotFoundException, VLException, VLTerminalStateException,
      VLLifecyclePreviousStateNotFoundException, VLVetoException {
    // Denote mirrors promote: update from the current state, report the returned state in
    // metadata, then reload the object for the response data.
    IOperationResult result = new SingleResult();
    Persistable persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    ILifecycleManaged lm = (ILifecycleManaged) persistable;
    String newState = servicesLocator.lifecycleManagedService().updateStatusByDenote(lm);
    result.addMetaData("newState", newState);

    // The object is reloaded after the update so the returned data comes from a fresh lookup.
    persistable = servicesLocator.persistableService()
        .findById(Long.valueOf(id.getLongId()), id.getDomain());

    final OperationData d = TransferUtils.toOperationData(persistable);
    result.setData(d);

    return result;
  }

  /**
   * <p>
   * Update the lifecycle state of the LifecycleManageable object
   * specified by id in request context
   * </p>
   *
   * @return the operation result, with the new state in its meta data
   * 
   * @param id LifecycleManageable's id
   * @param state the new state to set
   * @param container
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @ResponseBody
  @PostMapping(value = "/{id}/setState", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  public Serializable setState(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestParam(name = "state", required = true) String state,
      @RequestParam(name = "cascade", defaultValue = "false") boolean cascade)
      throws VLObjectNotFoundException, VLException {
    // No data is set here; the caller gets only the newState metadata.
    IOperationResult result = new SingleResult();
    ILifecycleManaged persistable =
        (ILifecycleManaged) servicesLocator.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject((Persistable) persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    servicesLocator.lifecycleManagedService().updateStatusBySetState(persistable, state);
    // newState echoes the requested state as given. It is not a value returned by the service.
    result.addMetaData("newState", state);

    return result;
  }

  /**
   * <p>
   * Change the LifecycleManageable's Lifecycle. The lifecycle variable may contains id of
   * LifecycleMaster or Lifecycle. If id is a lifecycleMaster's id, its latest lifecycle is used.
   * </p>
   * 
   * @param id LifecycleManageable's id
   * @param lifecycleId Lifecycle's or LifecycleMaster's id
   * @return the operation result
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   * @throws VLStaleStateException when lifecycleId is neither a Lifecycle nor a LifecycleMaster
   */
  @ResponseBody
  @PostMapping(value = "/{id}/reassign/")
  public Serializable reassignLifecycle(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestParam(name = "lifecycleId", required = true) RestObjectFullId lifecycleId)
      throws VLObjectNotFoundException, VLException, VLVetoException {
    // Both lookups share this one result. The first not-found check throws before the second
    // lookup, so the second check only sees errors from the lifecycle lookup.
    IOperationResult result = new SingleResult();
    ILifecycleManaged lm =
        (ILifecycleManaged) servicesLocator.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject((Persistable) lm, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // lifecycleId may name either a Lifecycle or a LifecycleMaster.
    Persistable lifecycle =
        servicesLocator.persistableService().findById(lifecycleId.getFullId());
    ValidationAssert.isNotNullBusinessObject(lifecycle, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    // A concrete Lifecycle is assigned as given. A LifecycleMaster resolves to its latest version.
    // Any other type throws VLStaleStateException, and nothing is changed.
    if (lifecycle instanceof Lifecycle) {
      servicesLocator.lifecycleManagedService().updateLifecyleByReAssignLifecycle(lm,
          (Lifecycle) lifecycle);
    } else if (lifecycle instanceof LifecycleMaster) {
      // getLatest returns a version of the master, and the cast assumes it is a Lifecycle.
      Lifecycle lf = (Lifecycle) servicesLocator.versionedService().getLatest((Master) lifecycle);
      servicesLocator.lifecycleManagedService().updateLifecyleByReAssignLifecycle(lm, lf);
    } else {
      throw new VLStaleStateException();
    }
    // On success the result carries no data and no metadata.
    return result;
  }
}
