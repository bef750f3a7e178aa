/*
 * A single Spring Shell command in the "Folder template" group that looks up a folder template by
 * name. It builds a JsonObject holding the name and lets the inherited setContainerId add to it.
 * It then runs the required GetFolderTemplateWithNameOperation, prints the SingleResult and stores
 * it into the returned CommandResult; on failure it only prints the exception message.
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
@ShellCommandGroup("Folder template")
public class ManageFolderTemplatesCommands extends AbstractAdminCommands {


  /** The injected operation GetFolderTemplateWithName. */
  @Autowired
  @Qualifier("GetFolderTemplateWithNameOperation")
  private IOperation getFolderTemplateWithNameOperation;


  /**
   * @param name
   */
  @ShellMethod(value = "Get folder template with a given name")
  public CommandResult folderTemplateGetWithName(@ShellOption(help = "The folder template name") String name) {
    // The name is the only lookup field, so two templates with the same name cannot be told apart
    // by this command.
    JsonObject query = new JsonObject();
    query.addProperty("name", name);
    
    setContainerId(query);
    
    CommandResult commandResult = new CommandResult();
    // On the error path setResponse is skipped, which leaves the returned CommandResult as
    // constructed.
    getFolderTemplateWithNameOperation.doOperation(query, result -> {
      printResult((SingleResult) result);
      setResponse(commandResult, result);
    }, ex -> {

      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


}
