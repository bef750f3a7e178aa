/*
 * REST endpoints under /api/userGroup look up a group by name, delete a group, list its child
 * groups or member accounts, count its members, and add or remove members. Each endpoint keyed by
 * fullId follows the same sequence: validate the identifier, load the object through the
 * persistable service, then check that it is not null. When a check fails, the translator writes a
 * business error into the result, and the method returns that result early instead of throwing.
 * Group and membership work is delegated to the principals service. Loaded objects are turned into
 * transfer data with an exclusion set before they are placed on the result.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/userGroup")
public class UserGroupServiceFacade
{
	/**
	 * Gives access to the persistable service, used for lookup by full id and for deletion, and to
	 * the principals service, used for group and membership queries and changes.
	 */
	@Autowired
	private CoreServicesLocator services;

	/**
	 * Turns validation exceptions into business errors on the result passed to it; every call here
	 * passes null as the second argument.
	 */
	@Autowired @Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired @Qualifier("GeneralMessageSource")
	private MessageSource ms;

	@RequiresAuthentication
	@RequestMapping(value = "byName", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable getByName(@RequestParam(value = "internalName", required = true) String internalName) throws VLException, VLObjectNotFoundException
	{
		// This result is returned only when the group exists; otherwise the method throws and the
		// result is discarded.
		IOperationResult result = new SingleResult();

		UserGroup group = services.principalsService().getGroupByGroupName(internalName);
		if(group != null) {
			// Uses the same group exclusion set that childrenOf applies to child groups.
			OperationData operationData = TransferUtils.toOperationData(group, TransferUtils.GROUPES_EXCLUDE);
			result.setData(operationData);
			return result;
		}
		// A missing group here becomes an exception rather than a business error on the result,
		// unlike the endpoints keyed by fullId.
		throw new VLObjectNotFoundException("Not found");
	}


	@RequiresAuthentication
	@RequestMapping(value = "{fullId}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable deleteGroup(@PathVariable String fullId) throws VLException
	{
		IOperationResult result = new SingleResult();

		// The lambda captures result, which is effectively final, so an invalid identifier is
		// recorded there; the following check then returns the result carrying the error.
		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		// The cast assumes the identifier refers to a group; the null check below must run before
		// the group is used.
		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		services.persistableService().delete(group);

		// No data is set on a delete; success is reported only through this metadata entry.
		result.addMetaData("Deleted", "Ok");
		return result;
	}

	@RequiresAuthentication
	@RequestMapping(value = "{fullId}/children", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable childrenOf(@PathVariable String fullId)
	{
		// A MultipleResult is used because the data is a list of groups.
		IOperationResult result = new MultipleResult();

		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		// The group must already be loaded and non-null, since it is passed directly to the
		// principals service.
		List<UserGroup> children = services.principalsService().getGroupChildren(group);
		result.setData(TransferUtils.toOperationData(children, TransferUtils.GROUPES_EXCLUDE));
		return result;
	}

	@RequiresAuthentication
	@RequestMapping(value = "{fullId}/members", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable members(@PathVariable String fullId) throws VLVetoException
	{
		IOperationResult result = new MultipleResult();

		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		List<UserAccount> members = services.principalsService().getUsersInGroup(group);
		// Accounts are converted with the account exclusion set, not the group one.
		result.setData(TransferUtils.toOperationData(members, TransferUtils.ACCOUNT_EXCLUDE));
		return result;
	}


	@RequiresAuthentication
	@RequestMapping(value = "{fullId}/members/count", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable countMembers(@PathVariable String fullId) throws VLVetoException
	{
		IOperationResult result = new SingleResult();

		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		// The count goes into metadata under "count", and no data is set.
		long count = services.principalsService().countUsersInGroup(group);
		result.addMetaData("count", count);
		return result;
	}


	@RequiresAuthentication
	@RequestMapping(value = "{fullId}/members", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable removeMembers(@PathVariable String fullId, @RequestBody String membersQuery) throws VLVetoException, VLException
	{
		IOperationResult result = new SingleResult();

		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		// The body is expected to be a JSON object whose "members" string holds
		// semicolon-separated full ids, for example {"members":"a;b"} splits into "a" and "b".
		JSONObject jo = JSONObject.fromObject(membersQuery);

		String membersFullId = jo.getString("members");

		List<UserAccount> accounts = new ArrayList<>();
		// Removal happens only after the loop, so an invalid id anywhere in the list aborts the
		// whole request and nothing is removed.
		for(String member : membersFullId.split(";")) {
			ValidationAssert.isValidIdentifier(member, (e) -> { et.translate(e, null, result); });
			if(result.hasBusinessError()) return result;

			// Ids that resolve to nothing are skipped silently, so for "a;b;c" with b unknown,
			// only a and c are removed.
			Persistable per = (Persistable) services.persistableService().findById(member);
			if(per != null) {
				accounts.add((UserAccount) per);
			}
		}

		// When no id resolves, the principals service is not called and the result is returned
		// with no metadata.
		if(accounts.size() > 0) {
			services.principalsService().removeUsersFromGroup(group, accounts);
			result.addMetaData("Deleted", "Ok");
		}
		return result;
	}


	@RequiresAuthentication
	@RequestMapping(value = "{fullId}/members", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
	public @ResponseBody Serializable addMembers(@PathVariable String fullId, @RequestBody String membersQuery) throws VLVetoException, VLException
	{
		IOperationResult result = new SingleResult();

		ValidationAssert.isValidIdentifier(fullId, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		UserGroup group = (UserGroup) services.persistableService().findById(fullId);
		ValidationAssert.isNotNullBusinessObject(group, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError()) return result;

		JSONObject jo = JSONObject.fromObject(membersQuery);

		String membersFullId = jo.getString("members");

		List<UserAccount> accounts = new ArrayList<>();
		// Unlike removeMembers, member ids are not validated here and go straight to findById;
		// unknown ids are skipped.
		for(String member : membersFullId.split(";")) {
			Persistable per = (Persistable) services.persistableService().findById(member);
			if(per != null) {
				accounts.add((UserAccount) per);
			}
		}

		// Members are added only when at least one id resolved; otherwise the result carries no
		// "Added" entry.
		if(accounts.size() > 0) {
			services.principalsService().addUsersInGroup(group, accounts);
			result.addMetaData("Added", "Ok");
		}
		return result;
	}
}
