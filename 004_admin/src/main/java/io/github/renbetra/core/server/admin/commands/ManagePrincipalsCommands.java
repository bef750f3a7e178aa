/*
 * Exposes user-account administration as shell commands in the "User account" group, each a thin
 * adapter over an injected IOperation bean picked by qualifier name. Every command builds a Gson
 * JsonObject from its options, calls the inherited setContainerId on it, and then calls
 * doOperation with a callback. That callback prints the result and copies it into the
 * CommandResult the command returns. Commands share no state beyond the injected operations and,
 * for the current-user password change, the inherited CONTEXT lookup.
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
@ShellCommandGroup("User account")
public class ManagePrincipalsCommands extends AbstractAdminCommands {
	
	@Autowired
	@Qualifier("GetAccountByLoginOperation")
	private IOperation getAccountByLoginOperation;

	
	@Autowired
	@Qualifier("GetAccountOwnerByLoginOperation")
	private IOperation getAccountOwnerByLoginOperation;

	
	@Autowired
	@Qualifier("GetAccountsByLoginLikeOperation")
	private IOperation getAccountsByLoginLikeOperation;
	
	@Autowired
	@Qualifier("GetAccountsByNameLikeOperation")
	private IOperation getAccountsByNameLikeOperation;


	@Autowired
	@Qualifier("GetCurrentUserOperation")
	private IOperation getCurrentUserOperation;
	
	@Autowired
	@Qualifier("SetCurrentUserPasswordOperation")
	private IOperation setCurrentUserPasswordOperation;
	
	
	@Autowired
	@Qualifier("GetAccountOfPartyOperation")
	private IOperation getAccountOfPartyOperation;
	
	
	/**
	 * This field breaks the naming pattern of the others; it holds the permissions operation used
	 * by useraccountPermissions.
	 */
	@Autowired
	@Qualifier("GetAccountPermissionsOperation")
	private IOperation getAccountPermission;
	
	@Autowired
	@Qualifier("GetUserDetailsOperation")
	private IOperation getUserDetailsOperation;
	
	@Autowired
	@Qualifier("ResetAccountPasswordOperation")
	private IOperation resetAccountPasswordOperation;
	
	@Autowired
	@Qualifier("SetAccountPasswordOperation")
	private IOperation setAccountPasswordOperation;
	
	@Autowired
	@Qualifier("UpdateUserEmailOperation")
	private IOperation updateUserEmailOperation;
	
	@Autowired
	@Qualifier("SetUserAccountLockedOperation")
	private IOperation setUserAccountLockedOperation;
	
	@Autowired
	@Qualifier("SetUserAccountUnLockedOperation")
	private IOperation setUserAccountUnLockedOperation;
	
	@Autowired @Qualifier("LoadContainerByPathOperation")
	private IOperation loadContainerByPathOperation;
	
	@Autowired @Qualifier("GetUserRootFolderOperation")
	private IOperation getUserRootFolderOperation;
	
	@Autowired @Qualifier("GetUserRootFolderChildren")
	private IOperation getUserRootFolderChildren;
	
	@Autowired @Qualifier("AddRoleToAccountOperation")
	private IOperation addRoleToAccountOperation;
	
	@Autowired @Qualifier("RemoveRoleFromAccountOperation")
	private IOperation removeRoleFromAccountOperation;
	
	@Autowired @Qualifier("GetAccountRolesOperation")
	private IOperation getAccountRolesOperation;
	
	
	/**
	 * Sends the party identifier under "partyId", whereas the account commands below send theirs
	 * under "id". The callback casts to SingleResult, so an operation answering with another
	 * result type fails with a ClassCastException inside the callback.
	 */
	@ShellMethod("Get the account of a party")
	public CommandResult useraccountGetAccountOfParty(
			@ShellOption(help = "The identifier of the party") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("partyId", identifier);
		
		// Called before doOperation so the request carries whatever the inherited helper adds;
		// every command below keeps this order.
		setContainerId(q);
		
		// Created before the call and filled only from inside the callback. Whether it holds the
		// response when returned depends on doOperation having run the callback by then.
		CommandResult commandResult = new CommandResult();
		getAccountOfPartyOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Locking needs only the account id, while unlocking below also needs a lock token.
	 */
	@ShellMethod("Lock the given account")
	public CommandResult useraccountLock(
			@ShellOption(help = "The identifier of the account") String identifier 
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		setUserAccountLockedOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Unlike locking, the request carries the lock token under "lockToken" next to the account id.
	 */
	@ShellMethod("Unlock the given account")
	public CommandResult useraccountUnlock(
			@ShellOption(help = "The identifier of the account") String identifier,
			@ShellOption(help = "The lock token") String lockToken 
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		q.addProperty("lockToken", lockToken);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		setUserAccountUnLockedOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	/**
	 * Only the account id is sent; no password value comes from the shell.
	 */
	@ShellMethod("Reset the given account password to default one")
	public CommandResult useraccountResetPassword(
			@ShellOption(help = "The identifier of the account") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		resetAccountPasswordOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	/**
	 * The email is passed on exactly as typed; nothing on this side checks its format.
	 */
	@ShellMethod("Update user email")
	public CommandResult useraccountUpdateEmail(
			@ShellOption(help = "The identifier of the account") String identifier,
			@ShellOption(help = "The new email address") String email
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		q.addProperty("email", email);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		updateUserEmailOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	@ShellMethod("Get the given user details")
	public CommandResult useraccountDetails(
			@ShellOption(help = "The identifier of the account") String identifier 
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getUserDetailsOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Takes no options, so the request holds only what setContainerId adds, and the query itself
	 * does not name which user is current.
	 */
	@ShellMethod("Get the current connected user")
	public CommandResult usercurrent(

	) {
		JsonObject q = new JsonObject();
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getCurrentUserOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	
	/**
	 * The single new-password option fills both newPassword and newPasswordValidation, so the two
	 * are always equal in the request. The account id is read from the inherited CONTEXT under
	 * "useraccountId" rather than from an option, so the command depends on that entry being
	 * present.
	 */
	@ShellMethod("Update current user password to this new one")
	public CommandResult usercurrentUpdatePassword(
			@ShellOption(help = "The current password") String oldPassword,
			@ShellOption(help = "The new password") String password 

	) {
		JsonObject q = new JsonObject();
		
		q.addProperty("newPassword", password);
		q.addProperty("newPasswordValidation", password);
		q.addProperty("oldPassword", oldPassword);
		q.addProperty("id", CONTEXT.get("useraccountId"));
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		setCurrentUserPasswordOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Sends the search text under "name" and expects a list, hence the MultipleResult cast, even
	 * though the help text speaks of a login.
	 */
	@ShellMethod("Get account owner having firstname,lastname like given")
	public CommandResult useraccountGetByNameLike(
			@ShellOption(help = "The login or nickname") String name
			) {
		JsonObject q = new JsonObject();
		q.addProperty("name", name);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountsByNameLikeOperation.doOperation(q,  (res) -> { 
			printResult((MultipleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Like-search on the login yields a MultipleResult, while the exact lookup below yields a
	 * SingleResult. Both send the text under "login".
	 */
	@ShellMethod("Get an account where login like given")
	public CommandResult useraccountGetByLoginLike(
			@ShellOption(help = "The login or nickname") String login
			) {
		JsonObject q = new JsonObject();
		q.addProperty("login", login);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountsByLoginLikeOperation.doOperation(q,  (res) -> { 
			printResult((MultipleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	
	
	@ShellMethod("Get an account with exact login")
	public CommandResult useraccountGetByLogin(
			@ShellOption(help = "The login or nickname") String login
			) {
		JsonObject q = new JsonObject();
		q.addProperty("login", login);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountByLoginOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	

	/**
	 * Despite the qualifier name, the request carries an account id under "id", not a login. The
	 * product commands call the same operation with an account's full id.
	 */
	@ShellMethod("Get the owner of an account with exact login")
	public CommandResult useraccountGetOwner(
			@ShellOption(help = "The identifier of the account") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountOwnerByLoginOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	

	/**
	 * Returns the folder itself as a SingleResult; the children command below sends the same
	 * request shape but expects a list.
	 */
	@ShellMethod("Get root folder of an account")
	public CommandResult useraccountRootFolder(
			@ShellOption(help = "The identifier of the account") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getUserRootFolderOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Casts to MultipleResult because the children come back as a list.
	 */
	@ShellMethod("Get direct children of root folder of an account")
	public CommandResult useraccountRootFolderChildren(
			@ShellOption(help = "The identifier of the account") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getUserRootFolderChildren.doOperation(q,  (res) -> { 
			printResult((MultipleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	

	/**
	 * includeParentItems is a String option defaulting to "true", so it goes out as the JSON
	 * string "true", or whatever text was typed, not as a JSON boolean.
	 */
	@ShellMethod("Get all permissions of a user")
	public CommandResult useraccountPermissions(
			@ShellOption(help = "The identifier of the user account") String identifier,
			@ShellOption(help = "Include parent permissions or not (Default to true)", defaultValue = "true")  String includeParentItems
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		q.addProperty("includeParentItems", includeParentItems);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountPermission.doOperation(q,  (res) -> { 
			printResult((MultipleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}

	
	/**
	 * Reads roles as a list; the add and remove commands below change them one role at a time.
	 */
	@ShellMethod("Get all roles of a user")
	public CommandResult useraccountRoles(
			@ShellOption(help = "The identifier of the user account") String identifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		getAccountRolesOperation.doOperation(q,  (res) -> { 
			printResult((MultipleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Builds the same request as the remove command, with the account under "id" and the role
	 * under "roleId"; only the operation invoked differs.
	 */
	@ShellMethod("Add a role to an account")
	public CommandResult useraccountRolesAdd(
			@ShellOption(help = "The identifier of the user account") String identifier,
			@ShellOption(help = "The role identifier") String roleIdentifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		q.addProperty("roleId", roleIdentifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		addRoleToAccountOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Mirror of the add command. Both print a SingleResult, so each expects one result object back
	 * rather than the updated role list.
	 */
	@ShellMethod("Remove a role to an account")
	public CommandResult useraccountRolesRemove(
			@ShellOption(help = "The identifier of the user account") String identifier,
			@ShellOption(help = "The role identifier") String roleIdentifier
	) {
		JsonObject q = new JsonObject();
		q.addProperty("id", identifier);
		q.addProperty("roleId", roleIdentifier);
		
		setContainerId(q);
		
		CommandResult commandResult = new CommandResult();
		removeRoleFromAccountOperation.doOperation(q,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
}
