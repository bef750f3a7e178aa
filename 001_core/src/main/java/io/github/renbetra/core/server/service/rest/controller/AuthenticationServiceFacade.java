package io.github.renbetra.core.server.service.rest.controller;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IAuthenticationService;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;

import net.sf.json.JSONObject;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Login, logout and the account's own steps (activation, lost password, tokens), open to anonymous
 * callers unless a method says otherwise. A refused login raises Shiro's AuthenticationException,
 * answered by CustomizedResponseEntityExceptionHandler.
 */
@RestController
@RequestMapping(value = "/api/auth")
public class AuthenticationServiceFacade
{
	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private IAuthenticationService authenticationService;

	/**
	 * The body holds USERNAME and PASSWORD, as the console sends them. The reply carries the
	 * session id in the metadata, the account as data, and in the data links the account (id,
	 * login, nickName) and the application container (id, path) as JSON strings.
	 */
	@ResponseBody
	@PostMapping(value = "/login", produces = "application/json", consumes = "application/json")
	public Serializable login(@RequestBody String request)
	{
		JSONObject jo = JSONObject.fromObject(request);
		String login = jo.optString("USERNAME");

		IOperationResult result = new SingleResult();
		result.addMetaData("session_id", authenticationService.handleAuthentication(login, jo.optString("PASSWORD")));

		// the account the realm logged in: the login may differ in case or be the nickname
		UserAccount account = services.principalsService().currentUser();
		Container container = services.containerService().getApplicationContainer();

		OperationData data = TransferUtils.toOperationData(account, TransferUtils.ACCOUNT_EXCLUDE);
		data.getLinks().put("account", new JSONObject()
				.element("id", data.getAttributes().get("id"))
				.element("login", account.getLogin())
				.element("nickName", account.getNickName()).toString());
		data.getLinks().put("container", new JSONObject()
				.element("id", TransferUtils.encodeFullIdentifier(container.getFullIdentifier()))
				.element("path", container.getPath()).toString());
		result.setData(data);
		return result;
	}

	/**
	 * Logs the caller's subject out; the body (the console's CLIENT_ID) is not needed.
	 */
	@ResponseBody
	@PostMapping(value = "/logout", produces = "application/json", consumes = "application/json")
	public Serializable logout(@RequestBody(required = false) String request)
	{
		IOperationResult result = new SingleResult();
		authenticationService.logout((String) SecurityUtils.getSubject().getPrincipal());
		result.addMetaData("logout", "Ok");
		return result;
	}

	/**
	 * Activates the account of the login in the body with the token it was given and a first
	 * password (body: login, password, token); the account is the data.
	 */
	@ResponseBody
	@PostMapping(value = "/activate", produces = "application/json", consumes = "application/json")
	public Serializable activate(@RequestBody String request) throws VLObjectNotFoundException, VLVetoException, VLException
	{
		JSONObject jo = JSONObject.fromObject(request);
		UserAccount account = account(jo.optString("login"));
		services.userService().updateAccountByInitPassword(account, jo.optString("password"), jo.optString("token"));

		IOperationResult result = new SingleResult();
		result.setData(TransferUtils.toOperationData(account(account.getLogin()), TransferUtils.ACCOUNT_EXCLUDE));
		return result;
	}

	/**
	 * Gives the account of the login in the body a token to set a new password with; the data
	 * holds the login only.
	 */
	@ResponseBody
	@PostMapping(value = "/lostPassword", produces = "application/json", consumes = "application/json")
	public Serializable lostPassword(@RequestBody String request) throws VLObjectNotFoundException, VLVetoException, VLException
	{
		UserAccount account = account(JSONObject.fromObject(request).optString("login"));
		services.userService().updateByLostPassword(account);

		IOperationResult result = new SingleResult();
		OperationData data = new OperationData();
		data.getAttributes().put("login", account.getLogin());
		result.setData(data);
		return result;
	}

	/**
	 * Gives the account of the login in the body a new lock token, in the metadata.
	 */
	@ResponseBody
	@RequiresPermissions("superadmin:access")
	@PostMapping(value = "/lockToken", produces = "application/json", consumes = "application/json")
	public Serializable lockToken(@RequestBody String request) throws VLObjectNotFoundException, VLException
	{
		UserAccount account = services.userService().updateInactiveToken(account(JSONObject.fromObject(request).optString("login")));

		IOperationResult result = new SingleResult();
		result.addMetaData("token", account.getLockToken());
		return result;
	}

	/**
	 * Marks the account of the login in the body system locked (the service asks for superadmin);
	 * the account is the data.
	 */
	@ResponseBody
	@PostMapping(value = "/systemLocked", produces = "application/json", consumes = "application/json")
	public Serializable systemLocked(@RequestBody String request) throws VLObjectNotFoundException, VLException
	{
		UserAccount account = account(JSONObject.fromObject(request).optString("login"));
		services.userService().updateAccountAndSetAccountSystemLocked(account, true);

		IOperationResult result = new SingleResult();
		result.setData(TransferUtils.toOperationData(account(account.getLogin()), TransferUtils.ACCOUNT_EXCLUDE));
		return result;
	}

	/**
	 * Gives the caller's account a new token to activate it with, in the metadata.
	 */
	@ResponseBody
	@RequiresAuthentication
	@PostMapping(value = "/myActivationToken", produces = "application/json", consumes = "application/json")
	public Serializable myActivationToken(@RequestBody(required = false) String request) throws VLException
	{
		UserAccount account = services.userService().updateInactiveToken(services.principalsService().currentUser());

		IOperationResult result = new SingleResult();
		result.addMetaData("token", account.getLockToken());
		return result;
	}

	private UserAccount account(String login) throws VLObjectNotFoundException
	{
		UserAccount account = services.userService().getAccountWithLogin(login);
		if (account == null) {
			throw new VLObjectNotFoundException("Not found");
		}
		return account;
	}
}
