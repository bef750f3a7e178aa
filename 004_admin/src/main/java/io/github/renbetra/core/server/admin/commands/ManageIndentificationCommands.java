/*
 * Shell commands in the "Multi-identifiable, identification" group that query the identifications
 * of a multi-identifiable object through injected operations. The master-identification commands
 * chain two operations. First GetTypeByPathOperation resolves a type path, and the full identifier
 * of that type is added to the same query as "typeId". Only then, inside that first callback, does
 * the master-identification operation run on the enlarged query. None of these commands passes an
 * error callback to doOperation, so no exception message is printed here. All five operation beans
 * are required.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
@ShellCommandGroup("Multi-identifiable, identification")
public class ManageIndentificationCommands extends AbstractAdminCommands {


  /** The injected operation getAllIdentificationsOperation. */
  @Autowired
  @Qualifier("GetAllIdentificationsOperation")
  private IOperation getAllIdentificationsOperation;

  /** The injected operation getMasterIdentificationForTypeOperation. */
  @Autowired
  @Qualifier("GetMasterIdentificationForTypeOperation")
  private IOperation getMasterIdentificationForTypeOperation;

  /** The injected operation getMasterIdentificationOperation. */
  @Autowired
  @Qualifier("GetMasterIdentificationOperation")
  private IOperation getMasterIdentificationOperation;

  /** The injected operation setMasterIdentificationOperation. */
  @Autowired
  @Qualifier("SetMasterIdentificationOperation")
  private IOperation setMasterIdentificationOperation;

  /** The injected operation GetTypeByPathOperation. */
  @Autowired
  @Qualifier("GetTypeByPathOperation")
  private IOperation getTypeByPathOperation;


  /**
   * @param multiIdentifiableId
   * @return
   */
  @ShellMethod("Get all identifications of a multi identifiable")
  public CommandResult multiIndentifiableGetAllIndentifications(@ShellOption(help = "The identifiable identifier") String multiIdentifiableId) {
    JsonObject query = new JsonObject();
    query.addProperty("id", multiIdentifiableId);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    // This uses the doOperation form that takes only a success callback, and the
    // all-identifications result is cast to MultipleResult.
    getAllIdentificationsOperation.doOperation(query, res -> {
      printResult((MultipleResult) res);
      setResponse(commandResult, res);
    });
    return commandResult;
  }


  /**
   * @param multiIdentifiableId
   * @return
   */
  @ShellMethod("Get the master indentification of a multi identifiable")
  public CommandResult multiIndentifiableGetMasterIndentification(@ShellOption(help = "The identifiable identifier") String multiIdentifiableId) {
    // This is the fixed type path for master identification; it is sent as "path" so that the type
    // lookup can resolve it before the master lookup runs.
    final String masterType = "io.github.renbetra.id.Identification/MasterIdentification";

    JsonObject query = new JsonObject();
    query.addProperty("id", multiIdentifiableId);
    query.addProperty("path", masterType);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    // The master lookup is nested in the type lookup's callback because it needs "typeId", which
    // exists only once the type has been resolved.
    getTypeByPathOperation.doOperation(query, r -> {
      // This line changes the shared query, so the second operation sees "id", "path", "typeId"
      // and whatever setContainerId added. The variable is effectively final, which is what lets
      // the lambda capture it.
      query.addProperty("typeId", getObjectFullId((SingleResult) r));
      // The master result is cast to SingleResult; only this inner callback calls setResponse, so
      // commandResult is filled only when both lookups succeed.
      getMasterIdentificationOperation.doOperation(query, res -> {
        printResult((SingleResult) res);
        setResponse(commandResult, res);
      });
    });

    return commandResult;
  }


  /**
   * @param multiIdentifiableId
   * @param typePath
   * @return
   */
  @ShellMethod("Get master identification for the given type")
  public CommandResult multiIndentifiableGetMasterIndentificationForType(@ShellOption(help = "The identifiable identifier") String multiIdentifiableId,
      @ShellOption(help = "The type path") String typePath) {
    // This is the same two-step chain as multiIndentifiableGetMasterIndentification, except that
    // the type path comes from the caller instead of the fixed master type.
    JsonObject query = new JsonObject();
    query.addProperty("id", multiIdentifiableId);
    query.addProperty("path", typePath);
    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getTypeByPathOperation.doOperation(query, r -> {
      // If the type lookup does not return a SingleResult, the cast fails and the second operation
      // is never called.
      query.addProperty("typeId", getObjectFullId((SingleResult) r));
      getMasterIdentificationForTypeOperation.doOperation(query, res -> {
        printResult((SingleResult) res);
        setResponse(commandResult, res);
      });
    });
    return commandResult;
  }


}
