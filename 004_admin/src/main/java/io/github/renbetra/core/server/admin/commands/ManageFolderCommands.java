/*
 * Spring Shell commands in the "Folder" group that turn shell arguments into a JsonObject query
 * and hand it to an injected IOperation picked by bean qualifier. Every command follows the same
 * sequence. It sets its own query fields, calls the inherited setContainerId on the query, and
 * creates an empty CommandResult. It then runs the operation with two callbacks: on success the
 * result is printed and copied into that CommandResult through setResponse, and on error only the
 * exception message is printed. The method returns that same CommandResult. Commands that return
 * listings cast the result to MultipleResult, and the others cast it to SingleResult.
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
@ShellCommandGroup("Folder")
public class ManageFolderCommands extends AbstractAdminCommands {


  /** The injected operation createFolderOperation. */
  @Autowired
  @Qualifier("CreateFolderOperation")
  private IOperation createFolderOperation;

  /** The injected operation getFolderByPathOperation. */
  @Autowired
  @Qualifier("GetFolderByPathOperation")
  private IOperation getFolderByPathOperation;

  /** The injected operation getFolderChildrenOperation. */
  @Autowired(required = false)
  @Qualifier("GetFolderChildrenOperation")
  private IOperation getFolderChildrenOperation;

  /** The injected operation PopulateFolderOperation. */
  @Autowired(required = false)
  @Qualifier("PopulateFolderOperation")
  private IOperation populateFolderOperation;

  /** The injected operation DeleteFolderOperation. */
  @Autowired(required = false)
  @Qualifier("DeleteFolderOperation")
  private IOperation deleteFolderOperation;

  /** The injected operation GetFolderOperation. */
  @Autowired(required = false)
  @Qualifier("GetFolderOperation")
  private IOperation getFolderOperation;

  /** The injected operation GetFolderElementContentOperation. */
  @Autowired(required = false)
  @Qualifier("GetFolderElementContentOperation")
  private IOperation getFolderElementContentOperation;

  
  /**
   * This field is optional, like the five fields above it: with required = false, Spring leaves it
   * null when no bean carries the GetFolderDocumentContentOperation qualifier. It is the operation
   * behind folderContentOfTypeDocument.
   */
  @Autowired(required = false)
  @Qualifier("GetFolderDocumentContentOperation")
  private IOperation getFolderDocumentContentOperation;
  
  
  /**
   * @param identifier
   * @param page
   * @param pageSize
   * @return
   */
  @ShellMethod(value = "Get folder content of type Element")
  public CommandResult folderContentOfTypeElement(@ShellOption(help = "The folder identifier")  String identifier,
      @ShellOption(help = "The page", defaultValue = "0") String page,
      @ShellOption(help = "The page size", defaultValue = "5") String pageSize) {
    // page and pageSize stay strings, so with the defaults the query carries "page": "0" and
    // "pageSize": "5" as JSON strings rather than numbers, and any parsing is left to the
    // operation.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    query.addProperty("page", page);
    query.addProperty("pageSize", pageSize);
    
    // setContainerId runs after the command's own fields are set and before doOperation, so the
    // operation receives one query holding both.
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    // The cast assumes the element-content operation answers with a MultipleResult; any other
    // result type throws ClassCastException inside the callback before setResponse is reached.
    getFolderElementContentOperation.doOperation(query, result -> {
      printResult((MultipleResult) result);
      setResponse(commandResult, result);
    }, ex -> {
      // On failure only the message goes to standard output and setResponse is not called, so the
      // returned CommandResult keeps the state its constructor gave it.
      System.out.println(ex.getMessage());
    });
    // This returns the instance that the success callback fills; the method itself never inspects
    // the outcome.
    return commandResult;
  }

  
  /**
   * @param identifier
   * @param page
   * @param pageSize
   * @return
   */
  @ShellMethod(value = "Get folder content of type Document")
  public CommandResult folderContentOfTypeDocument(@ShellOption(help = "The folder identifier")  String identifier,
      @ShellOption(help = "The page", defaultValue = "0") String page,
      @ShellOption(help = "The page", defaultValue = "5") String pageSize) {
    // The query has the same shape and the same defaults (page "0", size "5") as
    // folderContentOfTypeElement; only the operation bean differs.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    query.addProperty("page", page);
    query.addProperty("pageSize", pageSize);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    getFolderDocumentContentOperation.doOperation(query, result -> {
      printResult((MultipleResult) result);
      setResponse(commandResult, result);
    }, ex -> {
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }
  
  /**
   * @param path
   * @return
   */
  @ShellMethod(value = "Get a folder by its full path")
  public CommandResult folderByPath(@ShellOption(help = "The folder path")  String path) {
    // The lookup is by the full path string alone, and no identifier is sent.
    JsonObject query = new JsonObject();
    query.addProperty("path", path);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    getFolderByPathOperation.doOperation(query, result -> {
      printResult((SingleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param identifier
   * @param folderName
   * @return
   */
  @ShellMethod(value = "Create a folder")
  public CommandResult folderCreate(@ShellOption(help = "The parent identifier")  String identifier, @ShellOption(help = "The name of the new folder")  String folderName) {
    // Here "id" is the parent folder's identifier, not the new folder's; the new folder's name
    // travels under "name".
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    query.addProperty("name", folderName);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    createFolderOperation.doOperation(query, result -> {
      printResult((SingleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }

  /**
   * @param identifier
   * @return
   */
  @ShellMethod(value = "Get the children of a folder")
  public CommandResult folderChildren(@ShellOption(help = "The folder identifier")  String identifier) {
    // Children come back as a MultipleResult, unlike folderGet, which casts its result to
    // SingleResult.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    getFolderChildrenOperation.doOperation(query, result -> {
      printResult((MultipleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }

  /**
   * @param identifier
   * @return
   */
  @ShellMethod(value = "Delete a folder")
  public CommandResult folderDelete(@ShellOption(help = "The folder identifier")  String identifier) {
    // Delete answers with a SingleResult, which is printed and stored just like a lookup result.
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);

    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    deleteFolderOperation.doOperation(query, result -> {
      printResult((SingleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param identifier
   * @return
   */
  @ShellMethod(value = "Get a folder")
  public CommandResult folderGet(@ShellOption(help = "The folder identifier")  String identifier) {
    JsonObject query = new JsonObject();
    query.addProperty("id", identifier);

    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    getFolderOperation.doOperation(query, result -> {
      printResult((SingleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


  /**
   * @param identifier
   * @param templateId
   * @return
   */
  @ShellMethod(value = "Populate a folder from a folder template")
  public CommandResult folderPopulateFromTemplate(@ShellOption(help = "The folder identifier")  String identifier, @ShellOption(help = "The template full identifier")  String templateId) {
    // The query takes two inputs: "id" names the folder to fill and "templateId" carries the full
    // identifier of the template.
    JsonObject q = new JsonObject();
    q.addProperty("id", identifier);
    q.addProperty("templateId", templateId);
    setContainerId(q);
    
    CommandResult commandResult = new CommandResult();
    // As in the other commands, printing comes before setResponse, so the result is shown even if
    // storing it fails.
    populateFolderOperation.doOperation(q, r -> {
      printResult((SingleResult) r);
      setResponse(commandResult, r);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


}
