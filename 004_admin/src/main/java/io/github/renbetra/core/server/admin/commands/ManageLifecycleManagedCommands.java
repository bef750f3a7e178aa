/*
 * Shell commands in the "Lifeycle managed" group that read and change the lifecycle of a single
 * lifecycle-managed object. Every command puts the object's identifier under "id" and adds at most
 * one extra field: "lifecycleId" for reassignment or "state" for set state. It then applies the
 * inherited setContainerId and runs one required injected operation. On success the SingleResult
 * is printed and copied into the returned CommandResult; on failure only the exception message is
 * printed and the CommandResult is left as constructed. The read commands and the changing
 * commands share exactly this flow and differ only in the operation bean.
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

@ShellComponent
@ShellCommandGroup("Lifeycle managed")
public class ManageLifecycleManagedCommands extends AbstractAdminCommands {


  /** The injected operation denoteOperation. */
  @Autowired
  @Qualifier("DenoteOperation")
  private IOperation denoteOperation;


  /**
   * This operation backs lifecyclemanagedAllLifecycleStates; even though it lists states, its
   * result is handled as a SingleResult.
   */
  @Autowired
  @Qualifier("GetAllLifecycleStatesOperation")
  private IOperation getAllLifecycleStatesOperation;


  /**
   * This operation backs lifecyclemanagedGetLifecycleState, the current-state query.
   */
  @Autowired
  @Qualifier("GetLifecycleStateOperation")
  private IOperation getLifecycleStateOperation;

  /**
   * This operation backs lifecyclemanagedGetLifecycleName.
   */
  @Autowired
  @Qualifier("GetLifecycleNameOperation")
  private IOperation getLifecycleNameOperation;

  /** The injected operation promoteOperation. */
  @Autowired
  @Qualifier("PromoteOperation")
  private IOperation promoteOperation;

  /** The injected operation setStateOperation. */
  @Autowired
  @Qualifier("SetStateOperation")
  private IOperation setStateOperation;

  /** The injected operation ReassignLifecycleOperation. */
  @Autowired
  @Qualifier("ReassignLifecycleOperation")
  private IOperation reassignLifecycleOperation;

  /**
   * 
   * @param lmIdentifier
   * @param lifecycleId
   * @return
   */
  @ShellMethod(value = "Get the name of the lifecycle on which the lifecycle managed is attached")
  public CommandResult lifecyclemanagedReassignLifecycle(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier,
      @ShellOption(help = "The lifecycle identifier") String lifecycleId) {

    // The query pairs the lifecycle-managed object's "id" with the lifecycle identifier that is
    // handed to the reassign operation.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    query.addProperty("lifecycleId", lifecycleId);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    // Printing comes before setResponse, so the result reaches the console even if storing it into
    // commandResult fails.
    reassignLifecycleOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }

  /**
   * 
   * @param lmIdentifier
   * @return
   */
  @ShellMethod(value = "Get the name of the lifecycle on which the lifecycle managed is attached")
  public CommandResult lifecyclemanagedGetLifecycleName(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier) {

    // Only the identifier is needed to ask for the name of the attached lifecycle.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getLifecycleNameOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * 
   * @param lmIdentifier
   * @return
   */
  @ShellMethod(value = "Get current lifecycle state of a lifecycle managed")
  public CommandResult lifecyclemanagedGetLifecycleState(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier) {

    // This reads the current state, so no "state" field is sent, unlike lifecyclemanagedSetState.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getLifecycleStateOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }

  /**
   * 
   * @param lmIdentifier
   * @return
   */
  @ShellMethod(value = "Get all possible states of a lifecycle managed")
  public CommandResult lifecyclemanagedAllLifecycleStates(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier) {
    // Only "id" is sent, and here it names the lifecycle-managed object; in lifecycleGetAllStates
    // of the Lifecycle group, "id" names the lifecycle itself.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getAllLifecycleStatesOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }



  /**
   * @param lmIdentifier
   * @return
   */
  @ShellMethod(value = "Denote the lifecycle managed to previous configured lifecycle")
  public CommandResult lifecyclemanagedDenote(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier) {
    // Denote takes only the identifier; the command passes no target state and leaves the choice
    // of state to the denote operation.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    denoteOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param lmIdentifier
   * @return
   */
  @ShellMethod(value = "Promote the lifecycle managed to next configured lifecycle")
  public CommandResult lifecyclemanagedPromote(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier) {
    // Like denote, promote sends only the identifier and no target state.
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    promoteOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param lmIdentifier
   * @param state
   * @return
   */
  @ShellMethod(value = "Set the lifecycle managed state to the specified state")
  public CommandResult lifecyclemanagedSetState(@ShellOption(help = "The lifecycle managed identifier") String lmIdentifier,
      @ShellOption(help = "The state") String state) {
    JsonObject query = new JsonObject();
    query.addProperty("id", lmIdentifier);
    // state is forwarded as the raw string typed by the user; the command does not check it
    // against the lifecycle's states before calling setStateOperation.
    query.addProperty("state", state);
    setContainerId(query);


    CommandResult commandResult = new CommandResult();
    // The response is handled as a SingleResult, like every other command in this class.
    setStateOperation.doOperation(query, R -> {
      printResult((SingleResult) R);
      setResponse(commandResult, R);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


}
