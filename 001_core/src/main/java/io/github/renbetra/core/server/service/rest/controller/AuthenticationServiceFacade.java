package io.github.renbetra.core.server.service.rest.controller;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IAuthenticationService;
import io.github.renbetra.core.server.utils.TransferUtils;

import java.io.Serializable;

import net.sf.json.JSONObject;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Login and logout, open to anonymous callers. A refused login raises Shiro's
 * AuthenticationException, answered by CustomizedResponseEntityExceptionHandler.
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
}
