/*
 * Read-only REST queries about lifecycle definitions under /api/lifecycle. Most handlers load a
 * Persistable by its full id through the services locator. ValidationAssert then records a
 * business error on the fresh result when that object is null, and a later hasBusinessError check
 * turns the error into VLObjectNotFoundException. The state queries accept either a Lifecycle or a
 * LifecycleMaster; a master is first resolved to its latest Lifecycle version through the
 * versioned service, and that lifecycle is passed to the lifecycle service. Answers are
 * SingleResult objects whose OperationData attributes carry single states or lists of states
 * joined with semicolons.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.aspect.RevisionControlled;
import io.github.renbetra.core.server.service.rest.exception.IllegalRestArgumentException;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/lifecycle")
public class LifecycleServiceFacade {

  /**
   * Used inside the validation lambdas to write a failed check into the request's own result, with
   * null passed as the second argument, so a missing object becomes a business error rather than
   * an immediate exception.
   */
  @Autowired
  @Qualifier("ValidationErrorTranslator")
  private ValidationErrorTranslator et;

  @Autowired
  @Qualifier("GeneralMessageSource")
  private MessageSource ms;

  /**
   * Only gateway to the persistable, versioned and lifecycle services; every lookup and state
   * query in this controller goes through it.
   */
  @Autowired
  private CoreServicesLocator coreServices;


  /**
   * Find the {@link Lifecycle} by its id
   *
   */
  @GetMapping(value = "{id}", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  @RevisionControlled
  public Serializable get(@PathVariable(name = "id") RestObjectFullId id)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    // A new result per request, so business errors from one call never leak into another.
    IOperationResult result = new SingleResult();
    // The cast assumes the id names a Lifecycle; only null is handled by the check below.
    Lifecycle persistable = (Lifecycle) coreServices.persistableService().findById(id.getFullId());
    // On null, the translator adds an error to result instead of throwing; the next check is what
    // stops the request.
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    // The whole lifecycle entity is converted into OperationData for the response.
    result.setData(TransferUtils.toOperationData(persistable));
    return result;
  }


  /**
   * Find the master of the given domain class by its exact name
   *
   */
  @GetMapping(value = "masterByName", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  public Serializable masterByName(@RequestParam(name = "name", required = true) String name,
      @RequestParam(name = "domainClass", required = true) String domainClass,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLObjectNotFoundException, ClassNotFoundException {
    IOperationResult result = new SingleResult();
    final Class<?> clazz;
    try {
      // Passing false loads the class without running its static initializers, through this
      // controller's class loader; an unknown name becomes not-found instead of
      // ClassNotFoundException.
      clazz = Class.forName(domainClass, false, LifecycleServiceFacade.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // Classes outside the Persistable hierarchy are rejected, so a domainClass such as
    // java.lang.String also yields not-found before any master lookup.
    if (!Persistable.class.isAssignableFrom(clazz)) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // Matches the name exactly among masters of the given class; a null answer is caught by the
    // check below.
    Master master = coreServices.versionedService().getMastersByNameEquals(name, clazz);
    ValidationAssert.isNotNullBusinessObject(master, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    result.setData(TransferUtils.toOperationData(master));
    return result;
  }


  /**
   * Return the state reached by promote from the given state. The id may be a Lifecycle or a
   * LifecycleMaster, in which case its latest lifecycle is used.
   * 
   * @throws VLVetoException
   */
  @GetMapping(value = "/{id}/stateByPromote/", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  public Serializable stateByPromote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "fromState", required = true) String fromState,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    // The id may name a Lifecycle or a LifecycleMaster, so the object is kept as a plain
    // Persistable until its type is tested.
    Persistable persistable =
        (Persistable) coreServices.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    // A Lifecycle is asked directly for the state one promote step after fromState.
    if (persistable != null && persistable instanceof Lifecycle) {
      final OperationData data = new OperationData();
      // Data is attached before the state is added; the attribute is then put into that same data
      // object.
      result.setData(data);
      String state = coreServices.lifecycleService().getStateByPromote(fromState,
          (Lifecycle) persistable);
      data.getAttributes().put("stateByPromote", state);
      return result;
    } else if (persistable != null && persistable instanceof LifecycleMaster) {
      // For a master, the latest Lifecycle version answers the query, so a newer lifecycle
      // revision changes the result without changing the id.
      final Lifecycle lf = (Lifecycle) coreServices.versionedService()
          .getLatest((Master) persistable);
      final OperationData data = new OperationData();
      final String state =
          coreServices.lifecycleService().getStateByPromote(fromState, lf);
      data.getAttributes().put("stateByPromote", state);
      result.setData(data);
      return result;
    }
    // Any other persistable type returns null rather than a result.
    return null;
  }

  /**
   * Return the state reached by denote from the given state.
   * 
   * @throws VLVetoException
   */
  @GetMapping(value = "/{id}/stateByDenote/", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  public Serializable statesByDenote(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "fromState", required = true) String fromState,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    // Same lookup and not-found handling as the promote query; only the service call and attribute
    // key differ.
    Persistable persistable =
        (Persistable) coreServices.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    // A Lifecycle is used as is; a LifecycleMaster goes through its latest version, as in the
    // promote query.
    if (persistable != null && persistable instanceof Lifecycle) {
      final OperationData data = new OperationData();
      result.setData(data);
      String state = coreServices.lifecycleService().getStateByDenote(fromState,
          (Lifecycle) persistable);
      data.getAttributes().put("stateByDenote", state);
      return result;
    } else if (persistable != null && persistable instanceof LifecycleMaster) {
      final Lifecycle lf = (Lifecycle) coreServices.versionedService()
          .getLatest((Master) persistable);
      final OperationData data = new OperationData();
      final String state =
          coreServices.lifecycleService().getStateByDenote(fromState, lf);
      data.getAttributes().put("stateByDenote", state);
      result.setData(data);
      return result;
    }
    // Objects that are neither Lifecycle nor LifecycleMaster also get null here.
    return null;
  }


  /**
   * Return allowed states by 'setState' from the given state.
   * 
   * @throws VLVetoException
   */
  @GetMapping(value = "/{id}/statesBySetState/", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  public Serializable statesBySetState(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "fromState", required = true) String fromState,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    Persistable persistable =
        (Persistable) coreServices.persistableService().findById(id.getFullId());
    // A missing object ends in VLObjectNotFoundException before the type dispatch below.
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    if (persistable != null && persistable instanceof Lifecycle) {
      final OperationData data = new OperationData();
      result.setData(data);
      // Lists every state allowed from fromState by a direct set rather than by promote or denote.
      List<String> states = coreServices.lifecycleService().getStatesBySetState(fromState,
          (Lifecycle) persistable);
      // States are joined with semicolons, so ["A","B"] becomes "A;B" and an empty list becomes an
      // empty string.
      data.getAttributes().put("statesBySetState", states.stream().collect(Collectors.joining(";")));
      return result;
    } else if (persistable != null && persistable instanceof LifecycleMaster) {
      // A master is again replaced by its latest Lifecycle before the lifecycle service is asked.
      final Lifecycle lf = (Lifecycle) coreServices.versionedService()
          .getLatest((Master) persistable);
      final OperationData data = new OperationData();
      final List<String> states = coreServices.lifecycleService().getStatesBySetState(fromState, lf);
      data.getAttributes().put("statesBySetState", states.stream().collect(Collectors.joining(";")));
      result.setData(data);
      return result;
    }
    // Unmatched types return null, as in the other from-state queries.
    return null;
  }


  /**
   * Return all states of the lifecycle
   * 
   * @throws VLVetoException
   * @exception IllegalRestArgumentException when the object is not an instance of
   *            Lifecycle or LifecycleMaster
   */
  @GetMapping(value = "/{id}/states/", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
  @ResponseBody
  public Serializable states(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLException, VLVetoException, VLObjectNotFoundException {
    IOperationResult result = new SingleResult();
    Persistable persistable =
        (Persistable) coreServices.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }

    if (persistable != null && persistable instanceof Lifecycle) {
      // The full state list is looked up by the lifecycle's oid rather than by the object itself.
      List<String> states =
          coreServices.lifecycleService().getAllLifecycleStates(persistable.getOid());
      final OperationData data = new OperationData();
      // Same semicolon format as statesBySetState.
      data.getAttributes().put("allStates", states.stream().collect(Collectors.joining(";")));
      result.setData(data);
      return result;
    } else if (persistable != null && persistable instanceof LifecycleMaster) {
      final Lifecycle lf = (Lifecycle) coreServices.versionedService()
          .getLatest((Master) persistable);
      // For a master, the oid of its latest version selects which states are listed.
      final List<String> states =
          coreServices.lifecycleService().getAllLifecycleStates(lf.getOid());
      final OperationData data = new OperationData();
      data.getAttributes().put("allStates", states.stream().collect(Collectors.joining(";")));
      result.setData(data);
      return result;
    }
    // Unlike the sibling queries, which return null, an object of any other type fails with
    // IllegalRestArgumentException.
    throw new IllegalRestArgumentException();
  }
}
