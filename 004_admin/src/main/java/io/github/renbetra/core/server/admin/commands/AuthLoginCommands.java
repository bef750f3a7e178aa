/*
 * Spring Shell commands for authentication and account actions. Each one builds a JsonObject query
 * and passes it, with success and error callbacks, to an injected IOperation chosen by bean name.
 * Login stores the server session id in the "shiro.session.id" system property and fills the
 * shared CONTEXT map from the account and container JSON in the result links. Logout, a failed
 * login and closeSession clear that map. Each command returns a CommandResult whose code and
 * result are set inside the success callback, so it carries them only if the operation calls that
 * callback before doOperation returns.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.operation.JsonUtils;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import java.io.Serializable;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

/**
 * Login to remote server using this command.
 */
@ShellComponent
@ShellCommandGroup(value = "Authentication")
public class AuthLoginCommands extends AbstractAdminCommands {

	/**
	 * Sent as the "CLIENT_ID" property of the logout query.
	 */
	public static final String CLIENT_ID = "SHELL_CLIENT";

	@Autowired
	@Qualifier("LoginOperation")
	private IOperation loginOperation;

	@Autowired
	@Qualifier("LogoutOperation")
	private IOperation logoutOperation;

	@Autowired
	@Qualifier("AuthActivateAccountOperation")
	private IOperation authActivateAccountOperation;

	@Autowired
	@Qualifier("AuthLostPasswordOperation")
	private IOperation authLostPasswordOperation;

	@Autowired
	@Qualifier("AuthResendLockTokenOperation")
	private IOperation authResendLockTokenOperation;

	@Autowired
	@Qualifier("AuthSetSystemLockedOperation")
	private IOperation authSetSystemLockedOperation;

	@Autowired
	@Qualifier("AuthMyActivationTokenOperation")
	private IOperation authMyActivationTokenOperation;

	@ShellMethod(value = "Activate an account after first creation")
	public CommandResult useraccountMyActivationToken() {
		CommandResult commandResult = new CommandResult();
		JsonObject query = new JsonObject();
		// The query is sent empty, and only the result metadata is printed, not its data.
		authMyActivationTokenOperation.doOperation(query, result -> {
			System.out.println(result.getMetaData());
			setResponse(commandResult, result);
		}, ex -> {
			System.out.println(ex.getMessage());
		});

		return commandResult;
	}

	@ShellMethod(value = "Activate an account after first creation")
	public CommandResult useraccountActivate(@ShellOption(help = "The user login") String login,
			@ShellOption(help = "The new password") String password,
			@ShellOption(help = "The activation token") String token) {

		CommandResult commandResult = new CommandResult();
		JsonObject query = new JsonObject();
		query.addProperty("login", login);
		query.addProperty("password", password);
		query.addProperty("token", token);

		authActivateAccountOperation.doOperation(query, result -> {
			// The cast assumes this operation answers with a SingleResult.
			printResult((SingleResult) result);
			setResponse(commandResult, result);
		}, ex -> {
			System.out.println(ex.getMessage());
		});

		return commandResult;
	}

	@ShellMethod(value = "I lost my password (Guest only)")
	public CommandResult useraccountLostPassword(@ShellOption(help = "The user login") String login) {

		CommandResult commandResult = new CommandResult();
		JsonObject query = new JsonObject();
		query.addProperty("login", login);

		authLostPasswordOperation.doOperation(query, result -> {
			printResult((SingleResult) result);
			setResponse(commandResult, result);
		}, ex -> {
			System.out.println(ex.getMessage());
		});

		return commandResult;
	}

	@ShellMethod(value = "Resend lock token to user (superadmin only)")
	public CommandResult useraccountLockToken(@ShellOption(help = "The user login") String login) {

		CommandResult commandResult = new CommandResult();
		JsonObject query = new JsonObject();
		query.addProperty("login", login);
		// Needs a logged-in context: without a container id this throws before the operation is
		// called.
		setContainerId(query);

		authResendLockTokenOperation.doOperation(query, result -> {
			System.out.println(result.getMetaData());
			setResponse(commandResult, result);
		}, ex -> {
			System.out.println(ex.getMessage());
		});

		return commandResult;
	}

	@ShellMethod(value = "System Lock the user account")
	public CommandResult useraccountSetSystemLocked(@ShellOption(help = "The user login") String login) {

		CommandResult commandResult = new CommandResult();
		JsonObject query = new JsonObject();
		query.addProperty("login", login);

		authSetSystemLockedOperation.doOperation(query, result -> {
			printResult((SingleResult) result);
			setResponse(commandResult, result);
		}, ex -> {
			System.out.println(ex.getMessage());
		});

		return commandResult;
	}

	@ShellMethod(value = "Login to remote server")
	public CommandResult login(@ShellOption(help = "The user login") String u,
			@ShellOption(help = "The user password") String p) {

		CommandResult res = new CommandResult();
		// Reports 200 only once the login has built the user context.

		JsonObject query = new JsonObject();
		// The keys are sent in upper case, as "USERNAME" and "PASSWORD".
		query.addProperty("username".toUpperCase(), u);
		query.addProperty("password".toUpperCase(), p);

		// Defines the error callback
		Consumer<Throwable> onError = this::handleAuthenticationError;

		// Defines the operation success callback
		Consumer<IOperationResult> onSuccess = result -> {
			// handleLoginSuccess may clear CONTEXT, so the container id is checked after it runs
			// instead of being taken from the result.
			handleLoginSuccess(result);
			if (CONTEXT.get("containerId") != null) {
				res.setHttpCode(200);
			}
		};

		// Execute login operation
		loginOperation.doOperation(query, onSuccess, onError);

		return res;
	}

	/**
	 * Perform an action after the login operation success.
	 * 
	 * @param result
	 */
	private void handleLoginSuccess(IOperationResult result) {
		// Any message in the result counts as a failed login: the messages are printed and the
		// context is cleared.
		if (result.hasMessage()) {
			System.out.println(result.getMessages());
			handleAuthenticationError(null);
		} else {
			// The session id is read from the result metadata; when it is absent, the login is
			// handled as an error and the context is cleared.
			Serializable session = (Serializable) result.getMetaData().get("session_id");
			if (session != null) {
				// Stored as a JVM-wide system property rather than in CONTEXT, so clearing the
				// context does not remove it.
				System.setProperty("shiro.session.id", session.toString());
				System.out.println("Success, session id is : " + session.toString());

				OperationData data = ((SingleResult) result).getData();
				JsonObject account;

				try {
					// The "container" and "account" links hold JSON strings, and each is parsed so
					// that its fields can be copied into CONTEXT; a container
					// {"id":"c1","path":"/root"} gives containerId "c1" and containerPath "/root".
					String containerString = (String) data.getLinks().get("container");
					String accountString = (String) data.getLinks().get("account");

					JsonObject container = JsonUtils.toJsonObject(containerString);
					account = JsonUtils.toJsonObject(accountString);

					// init the user context
					CONTEXT.put("useraccountId", account.get("id").getAsString());
					CONTEXT.put("useremail", account.get("login").getAsString());
					CONTEXT.put("user", account.get("nickName").getAsString());
					CONTEXT.put("containerId", container.get("id").getAsString());
					CONTEXT.put("containerPath", container.get("path").getAsString());

					if (CONTEXT.get("containerId") == null || CONTEXT.get("containerPath") == null) {
						throw new NullPointerException(
								"Login was success but, invalid user context, please logout and login again!");
					}

				} catch (Exception e) {
					// Any failure while reading the links or their fields, such as a missing link
					// or key, is rethrown as one NullPointerException carrying the same message.
					throw new NullPointerException(
							"Login was success but, invalid user context, please logout and login again!");
				}
			} else {
				handleAuthenticationError(null);
			}
		}
	}

	/**
	 * Empty current execution context, and print error from exception.
	 *
	 * @param ex
	 */
	private void handleAuthenticationError(Throwable ex) {
		// handleLoginSuccess calls this with null, where there is no exception to print, so only
		// the clearing runs.
		if (ex != null) {
			ex.printStackTrace();
		}
		CONTEXT.clear();
	}

	@ShellMethod(value = "Logout from remote server")
	public CommandResult logout() {
		// The result reports 200 whatever the server answers, and the local context is cleared
		// before the request is sent.
		CommandResult res = new CommandResult(200);

		// Remove context
		CONTEXT.clear();

		JsonObject query = new JsonObject();
		query.addProperty("CLIENT_ID", CLIENT_ID);

		logoutOperation.doOperation(query, result -> {
			System.out.println("Logged out!");
		}, this::handleAuthenticationError);

		return res;
	}

	@ShellMethod(value = "Close current user session")
	public void closeSession() {
		System.out.println("Closing current user session....");
		CONTEXT.clear();
		// Ends the whole JVM with status 0, so the shell stops too.
		System.exit(0);
	}

}
