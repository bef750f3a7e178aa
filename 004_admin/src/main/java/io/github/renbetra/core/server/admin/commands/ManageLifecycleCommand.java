/*
 * Shell commands in the "Lifecycle" group that ask about a lifecycle's states and look up
 * lifecycle masters by name. Each command writes its arguments into a JsonObject, applies the
 * inherited setContainerId, and runs one injected IOperation. On success it prints the
 * SingleResult and copies it into the returned CommandResult; on failure it only prints the
 * exception message. The three transition queries (denote, promote and set state) share the query
 * shape of "id" plus "fromState" and differ only in the operation called.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

/**
 * The command class for lifecycle and lifecycle master.<br>
 */
@ShellComponent
@ShellCommandGroup("Lifecycle")
public class ManageLifecycleCommand extends AbstractAdminCommands {

  /** The injected operation getLifecycleStateByDenoteOperation. */
  @Autowired
  @Qualifier("GetLifecycleStateByDenoteOperation")
  private IOperation getLifecycleStateByDenoteOperation;

  /** The injected operation getLifecycleStateByPromoteOperation. */
  @Autowired
  @Qualifier("GetLifecycleStateByPromoteOperation")
  private IOperation getLifecycleStateByPromoteOperation;

  /** The injected operation getLifecycleStatesBySetStateOperation. */
  @Autowired
  @Qualifier("GetLifecycleStateBySetStateOperation")
  private IOperation getLifecycleStatesBySetStateOperation;

  /** The injected operation getLifecycleStatesOperation. */
  @Autowired
  @Qualifier("GetLifecycleStatesOperation")
  private IOperation getLifecycleStatesOperation;

  /** The injected operation loadContainerByPathOperation. */
  @Autowired
  @Qualifier("LoadContainerByPathOperation")
  private IOperation loadContainerByPathOperation;

  /** The injected operation getMasterByNameOperation. */
  @Autowired
  @Qualifier("GetMasterByNameOperation")
  private IOperation getMasterByNameOperation;

  /**
   * 
   * @param identifier
   * @param fromState
   */
  @ShellMethod("Get possible state from denote action")
  public CommandResult lifecycleStateByDenote(@ShellOption(help = "The lifecycle identifier") String identifier, @ShellOption(help = "From this state") String fromState) {
    // Here "id" is the lifecycle identifier, not a lifecycle-managed object; the query asks what a
    // denote would lead to from fromState.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    // fromState is passed through unchanged as a string; the command does not check that it names
    // a state of this lifecycle.
    query.addProperty("fromState", fromState);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    // The result is cast to SingleResult; any other result type would throw inside the callback
    // before setResponse runs.
    getLifecycleStateByDenoteOperation.doOperation(query, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      // Errors are reported only on standard output and setResponse is skipped, so the caller
      // receives the CommandResult as it was constructed.
      System.out.println(ex.getMessage());
    });

    return commandResult;
  }
 

  /**
   * @param identifier
   * @param fromState
   * @return
   */
  @ShellMethod("Get possible state from promote action")
  public CommandResult lifecycleStateByPromote(@ShellOption(help = "The lifecycle identifier") String identifier,
      @ShellOption(help = "From this state") String fromState) {
    // The query is the same as in lifecycleStateByDenote; only the operation bean differs.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    query.addProperty("fromState", fromState);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getLifecycleStateByPromoteOperation.doOperation(query, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      System.out.println(ex.getMessage());
    });

    return commandResult;
  }


  /**
   * @param identifier
   * @param fromState
   */
  @ShellMethod("Get possible states from set state action")
  public CommandResult lifecycleStatesBySetState(@ShellOption(help = "The lifecycle identifier") String identifier, @ShellOption(help = "From this state") String fromState) {
    // Although the command speaks of states in the plural, the result is still handled as a
    // SingleResult.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    query.addProperty("fromState", fromState);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getLifecycleStatesBySetStateOperation.doOperation(query, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param identifier
   */
  @ShellMethod("Get all possible states of a lifecycle")
  public CommandResult lifecycleGetAllStates(@ShellOption(help = "The lifecycle identifier") String identifier) {
    // Only the lifecycle id is sent, with no fromState, because every state of the lifecycle is
    // requested.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getLifecycleStatesOperation.doOperation(query, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param exactName
   */
  @ShellMethod("Get a lifecycle master by its name")
  public CommandResult lifecycleGetMasterByName(@ShellOption(help = "The exact name") String exactName) {
    JsonObject query = new JsonObject();
    query.addProperty("name", exactName);
    // domainClass is fixed to the LifecycleMaster model class name, so callers supply only the
    // exact name and cannot pick another domain class through this command.
    query.addProperty("domainClass", "io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster");
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    // The master is expected back as a SingleResult, which is printed and then stored into
    // commandResult.
    getMasterByNameOperation.doOperation(query, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }

}
