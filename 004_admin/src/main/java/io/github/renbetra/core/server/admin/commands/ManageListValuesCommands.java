/*
 * One Spring Shell command in the "List values and enumeration" group that fetches the values of
 * an enumeration by key. It sends the key, an include-parent-items flag and a locale in a
 * JsonObject, applies the inherited setContainerId, and runs the required ListvaluesOperation. The
 * MultipleResult is printed and copied into the returned CommandResult, while a failure only
 * prints the exception message.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
@ShellCommandGroup("List values and enumeration")
public class ManageListValuesCommands extends AbstractAdminCommands {


  /** The injected operation listvaluesOperation. */
  @Autowired
  @Qualifier("ListvaluesOperation")
  private IOperation listvaluesOperation;


  /**
   * @param enumerationKey
   * @param includeParentItems
   * @param locale
   * @return
   */
  @ShellMethod(value = "Get an enumeration with given key")
  public CommandResult enumerationGetValue(@ShellOption(help = "The enumeration key") String enumerationKey,
      @ShellOption(help = "Include or not parent items", defaultValue = "true") String includeParentItems,
      @ShellOption(help = "The locale", defaultValue = "en") String locale) {
    JsonObject query = new JsonObject();
    query.addProperty("enumerationKey", enumerationKey);
    // includeParentItems is a String, so with the default the query holds the JSON string "true"
    // rather than a boolean; locale likewise defaults to the string "en".
    query.addProperty("includeParentItems", includeParentItems);
    query.addProperty("locale", locale);

    setContainerId(query);

    CommandResult commandResult = new CommandResult();
    // The values come back as a MultipleResult; any other result type fails the cast before
    // setResponse runs.
    listvaluesOperation.doOperation(query, r -> {
      printResult((MultipleResult) r);
      setResponse(commandResult, r);
    }, ex -> {
      // On failure setResponse is skipped, so the CommandResult returned below stays as
      // constructed.
      System.out.println(ex.getMessage());
    });
    return commandResult;
  }


}
