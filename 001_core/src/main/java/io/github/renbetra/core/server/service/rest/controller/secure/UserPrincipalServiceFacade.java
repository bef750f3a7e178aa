/*
 * Exposes HTTP endpoints under /api/account/ for working with user accounts: looking up an account
 * and the party that owns it, managing container membership and roles, changing or resetting
 * passwords, locking and unlocking, reading the account's root folder, permissions, notifications
 * and preferences. Nearly every handler follows the same path: it turns the RestObjectFullId into
 * an entity through persistableService().findById, rejects a missing account, delegates the real
 * work to a service obtained from CoreServicesLocator, and wraps the returned entities with
 * TransferUtils into a SingleResult or MultipleResult. Input problems are either thrown as VL
 * exceptions or translated by the ValidationErrorTranslator into business errors on the result,
 * which is then returned early when hasBusinessError() is true. The controller keeps no
 * per-request state; its fields are only the injected collaborators.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.exception.OperationException;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.Preference;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.people.account.PermissionInstance;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.subscription.NotificationStatus;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.impl.UserAccountRealm;
import io.github.renbetra.core.server.service.rest.aspect.SetBusinessData;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
import io.github.renbetra.core.server.service.rest.exception.VLStaleStateException;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.StringUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/account/")
public class UserPrincipalServiceFacade {

  /**
   * Entry point to every domain service (principals, persistables, users, folders, containers,
   * notifications, preferences); each handler reaches its service through this locator rather than
   * holding its own reference.
   */
  @Autowired
  private CoreServicesLocator services;

  /**
   * Turns a VL or validation exception into a business error recorded on the given result, keyed
   * by the field name passed in, or by null when the error concerns the whole request rather than
   * one field.
   */
  @Autowired
  @Qualifier("ValidationErrorTranslator")
  private ValidationErrorTranslator et;

  @Autowired
  @Qualifier("GeneralMessageSource")
  private MessageSource ms;

  /**
   * Authentication realm, referenced only by updatePassword to confirm that the supplied old
   * password matches the account before the new one is stored.
   */
  @Autowired
  private UserAccountRealm realm;

  /**
   * Returns the current user account
   *
   * @param container
   * @return
   */
  @RequestMapping(
      value = "current",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = false,
      resultType = SingleResult.class)
  public Serializable getCurrentUserAccount(@RequestParam(
      name = "containerId",
      required = true) Container container) {
    // The result is built before the lookup so that a request without a current user still gets a
    // well-formed SingleResult, just with no data.
    SingleResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = services.principalsService().currentUser();

    // No current user is not treated as an error here: the caller receives an empty result instead
    // of a not-found or authorization exception.
    if (current == null) {
      return result;
    }

    // get the owner
    Party person = services.principalsService().getOwner(current);

    // The account itself becomes the main data of the response.
    OperationData data = TransferUtils.toOperationData(current);

    OperationData ownerData = TransferUtils.toOperationData(person);

    result.setData(data);
    // Here the owner is linked as a full OperationData under the result's own links, whereas the
    // search endpoints link only the owner's attributes on each item.
    result.getLinks().put("owner", ownerData);

    return result;
  }

  @RequestMapping(
      value = "ofParty",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = false,
      resultType = SingleResult.class)
  public Serializable ofParty(
      @RequestParam(
          name = "partyId",
          required = true) RestObjectFullId partyId,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLObjectNotFoundException {

    // Reverse of getCurrentUserAccount: starts from a party and finds the account it owns,
    // returning the same account-plus-owner shape.
    SingleResult result = new SingleResult();

    // retrieve the party
    Party party = (Party) services.persistableService().findById(partyId.getFullId());

    // Both a missing party and a party without an account raise the same exception with an empty
    // message, so the caller cannot tell the two cases apart from the error alone.
    if (party == null) {
      throw new VLObjectNotFoundException("");
    }

    // getAccountOf is the inverse of getOwner used elsewhere: party to account instead of account
    // to party.
    UserAccount account = services.principalsService().getAccountOf(party);

    if (account == null) {
      throw new VLObjectNotFoundException("");
    }

    OperationData accountdata = TransferUtils.toOperationData(account);

    OperationData partydata = TransferUtils.toOperationData(party);

    // As in getCurrentUserAccount, the account is the data and the party goes into the
    // result-level links under "owner".
    result.setData(accountdata);
    result.getLinks().put("owner", partydata);

    return result;
  }

  /**
   *
   * Switch to context
   *
   * @param id
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @GetMapping(
      value = "/{id}/switchToContext",
      produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      resultType = SingleResult.class)
  public Serializable switchToByPath(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId") Container container)
          throws VLObjectNotFoundException {
    // The account is loaded only to prove that the id names an existing account; its fields are
    // not used. The cast assumes the id refers to a UserAccount, so an id of another type ends in
    // a ClassCastException.
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    // A missing account is reported as an authorization failure rather than as not-found, unlike
    // the other lookups in this controller.
    if (current == null) {
      throw new AuthorizationException();
    }

    IOperationResult result = new SingleResult();

    // The response carries the resolved container, so the client receives the container it asked
    // to switch to; a container that resolves to null is refused with the same authorization
    // failure.
    if (container != null) {
      OperationData data = TransferUtils.toOperationData(container);
      result.setData(data);
    } else {
      throw new AuthorizationException();
    }
    return result;
  }

  /**
   * Returns the owner details of the account, with the account as link
   *
   * @param id
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "{id}/details",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = true,
      resultType = SingleResult.class)
  public Serializable getUserDetails(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLObjectNotFoundException {
    // Inverts the usual shape: the owning party is the main data and the account is nested inside
    // it.
    SingleResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // get the owner
    Party person = services.principalsService().getOwner(current);

    OperationData accountData = TransferUtils.toOperationData(current);
    OperationData personData = TransferUtils.toOperationData(person);

    result.setData(personData);
    // Only the account's attribute map is linked, under "account", and the link is placed on the
    // person's OperationData instead of on the result, so it travels inside the data object.
    personData.getLinks().put("account", accountData.getAttributes());
    return result;
  }

  /**
   * Returns the business type of the account owner
   *
   * @param id
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "{id}/ownerType",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = true,
      resultType = SingleResult.class)
  public Serializable ownerType(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLObjectNotFoundException {
    // Answers with metadata only; no data object is set on the result.
    SingleResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // get the owner
    Party person = services.principalsService().getOwner(current);
    // The owner is cast to ITypeManaged so its business type can be looked up; this requires every
    // account owner to be type-managed.
    Type type = services.typeManagedService().getTypeOf((ITypeManaged) person);

    // The type's logical path and logical name are the only facts returned, both as result
    // metadata.
    result.addMetaData("logicalPath", type.getLogicalPath());
    result.addMetaData("logicalName", type.getLogicalName());

    return result;
  }

  /**
   * Returns the owner of the account
   *
   * @param id
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(value = "{id}/owner", method = RequestMethod.GET, produces = "application/json", consumes = {
      MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Serializable getAccountOwner(@PathVariable(value = "id", required = true) RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {
    // Unlike getUserDetails, this returns the owner alone, with no account link and no
    // business-data aspect.
    SingleResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // get the owner
    Party owner = services.principalsService().getOwner(current);

    OperationData ownerData = TransferUtils.toOperationData(owner);

    result.setData(ownerData);

    return result;
  }

  /**
   * Returns all container membership
   *
   * @param id
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(value = "{id}/containersMembership/", method = RequestMethod.GET, produces = "application/json", consumes = {
      MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Serializable containersMembership(@PathVariable(value = "id", required = true) RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // Every container the account belongs to, as decided by the principals service.
    List<Container> containers = services.principalsService().getAllContainersMembership(current);

    // The list is wrapped as a single page holding all containers; an empty list yields an empty
    // page rather than an exception.
    return TransferUtils.toUniquePageResult(containers);
  }

  /**
   *
   * Get account by login like
   *
   * @param login
   * @param container
   * @return
   */
  @RequestMapping(
      value = "byLoginLike",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = false,
      resultType = MultipleResult.class)
  public Serializable getAccountByLoginLike(
      @RequestParam(
          "login") String login,
      @RequestParam(
          name = "containerId",
          required = true) Container container) {

    // Pattern matching on the login is left entirely to the principals service; this handler does
    // not alter the given string.
    List<UserAccount> accounts = services.principalsService().searchAccountByLoginLike(login);

    // The accounts are first turned into a one-page MultipleResult, then enriched item by item in
    // the loop below.
    IOperationResult result = TransferUtils.toUniquePageResult(accounts);

    // retrieve links (owner)
    for (OperationData data : ((MultipleResult) result).getData()) {
      // The transferred data exposes the account id as a base64 string under "id"; it is decoded
      // back to the numeric id so the owner can be looked up without reloading the account.
      String idstring = (String) data.getAttributes().get("id");
      Long id = ObjectIdentifierUtils.getBase64Id(idstring);

      // getOwner is called with the numeric id here, unlike the UserAccount argument used in the
      // single-account handlers. Each result item costs one owner lookup and one type lookup.
      Party person = services.principalsService().getOwner(id);

      OperationData personData = TransferUtils.toOperationData(person);

      // Only the owner's attribute map is linked, under "owner", which keeps each list item
      // shallow.
      data.getLinks().put("owner", personData.getAttributes());

      // businessType of owner
      Type type = services.typeManagedService().getTypeOf((ITypeManaged) person);
      // The owner's business type is written onto each account item, so clients can tell what kind
      // of party owns each account without a further call.
      data.getBusinessType().put("logicalPath", type.getLogicalPath());
      data.getBusinessType().put("logicalName", type.getLogicalName());
    }

    return result;
  }

  /**
   *
   * Member by login in container
   *
   *
   * @param login
   * @param container
   * @return
   */
  @RequestMapping(
      value = "memberByLoginLikeInContainer",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable memberByLoginLikeInContainer(
      @RequestParam(
          value = "login",
          required = true) String login,
      @RequestParam(
          name = "containerId",
          required = true) Container container) {

    // Same enrichment as getAccountByLoginLike, but the search is limited to members of the given
    // container.
    List<UserAccount> accounts = services.principalsService().searchMemberByLoginLikeInContainer(login, container);

    IOperationResult result = TransferUtils.toUniquePageResult(accounts);

    // retrieve links (owner)
    for (OperationData data : ((MultipleResult) result).getData()) {
      // The id is decoded from its base64 string form, as in getAccountByLoginLike.
      String idstring = (String) data.getAttributes().get("id");
      Long id = ObjectIdentifierUtils.getBase64Id(idstring);

      // Owner looked up by numeric id, then linked by its attributes only.
      Party person = services.principalsService().getOwner(id);
      OperationData personData = TransferUtils.toOperationData(person);

      data.getLinks().put("owner", personData.getAttributes());

      // businessType of owner
      Type type = services.typeManagedService().getTypeOf((ITypeManaged) person);
      // The owner's logical path and name go into the item's businessType map.
      data.getBusinessType().put("logicalPath", type.getLogicalPath());
      data.getBusinessType().put("logicalName", type.getLogicalName());
    }

    return result;
  }

  /**
   * Is user in container
   *
   * @param id
   * @param container
   * @return
   */
  @RequestMapping(
      value = "{id}/containersMembership/{containerId}/isMember",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable isUserInContainer(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @PathVariable(
          name = "containerId",
          required = true) Container container) {

    // The container comes from the path here, not from a containerId query parameter.
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());
    // A missing account answers false instead of raising not-found; the && short-circuit keeps
    // getLogin from being called on null. Membership is tested by login, not by account object.
    boolean member = current != null && services.principalsService().isUserInContainer(current.getLogin(), container);
    SingleResult sr = new SingleResult();
    // The answer is a boolean in metadata under "isMember"; the result carries no data.
    sr.addMetaData("isMember", member);
    return sr;
  }

  /**
   *
   * Add container membership
   *
   *
   * @param id
   * @param container
   * @return
   * @throws VLVetoException
   * @throws VLException
   */
  @PostMapping(
      value = "{id}/containersMembership/{containerId}",
      produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable addContainerMembership(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @PathVariable(
          name = "containerId",
          required = true) Container container)
          throws VLVetoException,
          VLException {

    // membership of the root or unaffiliated container is forbidden
    if (!container.getPath().equalsIgnoreCase("/")
        && !container.getPath().equalsIgnoreCase("/Application/Unaffiliated")) {
      // Reached only for containers other than "/" and "/Application/Unaffiliated", compared
      // ignoring case, so "/application/unaffiliated" is refused as well. The method runs in a new
      // transaction (REQUIRES_NEW), suspending any outer one, so the membership change commits or
      // rolls back on its own.
      UserAccount current = (UserAccount) services.persistableService()
          .findById(id.getFullId());

      // The membership is added by the principals service; the handler only reports success.
      services.principalsService().addContainerMembership(current, container);
      SingleResult sr = new SingleResult();
      // Success is reported as metadata "Added" set to "Ok"; no data is returned.
      sr.addMetaData("Added", "Ok");
      return sr;
    }

    // Reached only for the root or unaffiliated container.
    throw new VLVetoException("Invalid container access");
  }

  /**
   * Delete container membership
   *
   * @param id
   * @param container
   * @return
   * @throws VLException
   * @throws VLVetoException
   */
  @DeleteMapping(
      value = "{id}/containersMembership/{containerId}",
      produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable removeContainerMembership(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @PathVariable(
          name = "containerId",
          required = true) Container container)
          throws VLException,
          VLVetoException {

    // leaving the root or unaffiliated container is forbidden
    if (!container.getPath().equalsIgnoreCase("/")
        && !container.getPath().equalsIgnoreCase("/Application/Unaffiliated")) {
      // Mirrors addContainerMembership: the same two paths, compared ignoring case, cannot be
      // left, and the change runs in its own transaction.
      UserAccount current = (UserAccount) services.persistableService()
          .findById(id.getFullId());

      // The principals service removes the membership.
      services.principalsService().removeContainerMembership(current, container);
      SingleResult sr = new SingleResult();
      // Success is reported as metadata "Deleted" set to "Ok".
      sr.addMetaData("Deleted", "Ok");
      return sr;
    }

    // Raised for the root or unaffiliated container, whatever the account.
    throw new VLVetoException("Can not leave this container");
  }

  /**
   *
   * Get account by login
   *
   * @param login
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(value = "byLogin", method = RequestMethod.GET, produces = "application/json", consumes = {
      MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  @SetBusinessData(container = true, nested = false, type = false, resultType = SingleResult.class)
  public Serializable getAccountByLogin(
      @RequestParam(
          "login") String login,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLObjectNotFoundException {

    // Exact login lookup, unlike the pattern search in getAccountByLoginLike.
    UserAccount current = services.principalsService().getAccountByLogin(login);

    SingleResult result = new SingleResult();

    // An unknown login is a not-found error, not an empty result as in getCurrentUserAccount.
    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    Party person = services.principalsService().getOwner(current);

    OperationData data = TransferUtils.toOperationData(current);
    OperationData ownerData = TransferUtils.toOperationData(person);

    // Same response shape as getCurrentUserAccount: account as data, full owner data under the
    // result's "owner" link.
    result.setData(data);
    result.getLinks().put("owner", ownerData);

    return result;
  }

  /**
   *
   * Returns all accounts with name like
   *
   *
   * @param name
   * @param container
   * @return
   */
  @RequestMapping(
      value = "byNameLike",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  @SetBusinessData(
      container = true,
      nested = false,
      type = false,
      resultType = MultipleResult.class)
  public Serializable getAccountByNameLike(
      @RequestParam(
          "name") String name,
      @RequestParam(
          name = "containerId",
          required = true) Container container) {

    // The name pattern is passed unchanged to the principals service.
    List<UserAccount> accounts = services.principalsService().searchAccountByNameLike(name);

    // All matches are returned as one page.
    IOperationResult result = TransferUtils.toUniquePageResult(accounts);

    // retrieve links (owner)
    for (OperationData data : ((MultipleResult) result).getData()) {
      // The base64 id is decoded to look up the owner, as in the login searches.
      String idstring = (String) data.getAttributes().get("id");
      Long id = ObjectIdentifierUtils.getBase64Id(idstring);

      Party person = services.principalsService().getOwner(id);
      OperationData personData = TransferUtils.toOperationData(person);

      // Unlike the login searches, no business type is added to the items here; only the owner
      // link.
      data.getLinks().put("owner", personData.getAttributes());
    }

    return result;
  }

  /**
   *
   * Reset the password of the account
   *
   *
   * @param id
   * @param container
   * @return
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  @PutMapping(
      value = "{id}/resetPassword",
      produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable resetUserPassword(
      @PathVariable(
          "id") RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLException,
          VLVetoException,
          VLObjectNotFoundException {

    // The response carries only a confirmation message; no account data or password is returned.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // How the password is reset and how the user learns of it is left to the user service.
    services.userService().updateAccountByResetPassword(current);

    result.getMetaData().put("Done", "Password reset");

    return result;
  }

  /**
   * Update password
   *
   * @param id
   * @param container
   * @param request
   * @return
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  @PutMapping(
      value = "{id}/updatePassword",
      produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable updatePassword(
      @PathVariable(
          "id") RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container,
      @RequestBody() String request)
          throws VLException,
          VLVetoException,
          VLObjectNotFoundException {

    // The body is expected to be a JSON object holding oldPassword, newPassword and
    // newPasswordValidation.
    IOperationResult result = new SingleResult();

    // The raw request body is parsed with json-lib; this handler does not bind the body to a typed
    // object.
    JSONObject jo = JSONObject.fromObject(request);

    // Each check records its error on the result through the translator instead of throwing, so
    // all of the presence checks and the password-rule check run and the client receives every
    // problem in one response.
    ValidationAssert.isPresent("oldPassword", jo, e -> et.translate(e, "oldPassword", result));
    ValidationAssert.isPresent("newPassword", jo, e -> et.translate(e, "newPassword", result));
    ValidationAssert.isPresent("newPasswordValidation", jo,
        e -> et.translate(e, "newPasswordValidation", result));

    // The rules a new password must follow are those of ValidationAssert.isValidPassword; this
    // handler adds none of its own.
    ValidationAssert.isValidPassword("newPassword", jo, e -> et.translate(e, "newPassword", result));

    // Any input error returns before the account is loaded or touched.
    if(result.hasBusinessError()) return result;

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // the old password must be the account's own, as the realm checks it at login
    try {
      // getAuthenticationInfo throws AuthenticationException when the login and old password do
      // not authenticate; normal return means the check passed.
      realm.getAuthenticationInfo(new UsernamePasswordToken(current.getLogin(), jo.getString("oldPassword")));
    } catch (AuthenticationException e) {
      // The failure is reported as a validation error on the oldPassword field, with the
      // VL_VALIDATION_WRONG_PASSWORD code, and the password is left unchanged.
      et.translate(new VLValidationException("VL_VALIDATION_WRONG_PASSWORD"), "oldPassword", result);
      return result;
    }

    String newPassword = jo.getString("newPassword");
    // Only reached after the old password was accepted.
    services.userService().setPassword(current, newPassword);
    // A confirmation message goes into metadata; the password itself is never echoed.
    result.getMetaData().put("Done", "Password updated");

    return result;
  }

  /**
   * Set password
   *
   * @param id
   * @param container
   * @param request the new password as {"password": ...}
   * @return
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "{id}/forceUdpdatePassword",
      method = RequestMethod.PUT,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable setPassword(
      @PathVariable(
          "id") RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container,
      @RequestBody() String request)
          throws VLException,
          VLVetoException,
          VLObjectNotFoundException {

    // Unlike updatePassword, this handler asks for no old password: the new one is stored as soon
    // as the account is found.
    IOperationResult result = new SingleResult();

    // the password comes in the body, out of the URL that logs and proxies keep
    JSONObject jo = JSONObject.fromObject(request);
    // A body without "password" is reported as a business error on that field and returned before
    // any lookup.
    ValidationAssert.isPresent("password", jo, e -> et.translate(e, "password", result));
    if(result.hasBusinessError()) return result;
    String password = jo.getString("password");
    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The password is set through the same user-service call updatePassword uses.
    services.userService().setPassword(current, password);

    // The response carries the account's transferred data after the change.
    OperationData d = TransferUtils.toOperationData(current);
    result.setData(d);

    return result;
  }

  /**
   * Request email update
   *
   * @param id
   * @param email
   * @param container
   * @return
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "{id}/updateMail",
      method = RequestMethod.POST,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable updateMail(
      @PathVariable(
          "id") RestObjectFullId id,
      @RequestParam(
          name = "email",
          required = true) String email,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLException,
          VLVetoException,
          VLObjectNotFoundException {

    // The new address comes as a query parameter and is passed to the user service unchanged.
    IOperationResult result = new SingleResult();
    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    // An unknown account raises not-found before any mail change is attempted.
    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // What updating the mail involves, such as any confirmation step, belongs to the user service.
    services.userService().updateMailTo(current, email);

    // The response carries the account's transferred data after the request.
    OperationData d = TransferUtils.toOperationData(current);
    result.setData(d);
    return result;
  }

  /**
   *
   * Lock user account
   *
   *
   * @param id
   * @param container
   * @return
   * @throws VLVetoException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @PostMapping(value = "{id}/lock", produces = MediaType.APPLICATION_JSON_VALUE, consumes = {
      MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Serializable lockUserAccount(@PathVariable(value = "id", required = true) RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLVetoException,
      VLException,
      VLObjectNotFoundException {

    // The result starts empty and receives the reloaded account at the end.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The user service performs the locking and saves the account.
    services.userService().updateAccountAndLockAccount(current);

    // The account is fetched again after the update so the response is built from what the
    // persistence service returns now, not from the instance passed to the service.
    current = (UserAccount) services.persistableService().findById(id.getFullId());

    OperationData d = TransferUtils.toOperationData(current);

    result.setData(d);

    return result;
  }

  /**
   *
   * Unlock user account
   *
   * @param id
   * @param lockToken
   * @param container
   * @return
   * @throws VLVetoException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @PostMapping(value = "{id}/unlock", produces = MediaType.APPLICATION_JSON_VALUE, consumes = {
      MediaType.APPLICATION_JSON_VALUE
  })
  @ResponseBody
  public Serializable unlockUserAccount(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          value = "lockToken",
          required = false) String lockToken,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLVetoException,
          VLException,
          VLObjectNotFoundException {

    // The result starts empty and receives the reloaded account at the end.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // lockToken is optional and may be null; it is passed to the user service unchanged, which
    // decides whether it is needed.
    services.userService().updateAccountAndUnlockAccount(current, lockToken);
    // Reloaded after the update, as in lockUserAccount, so the response reflects the stored state.
    current = (UserAccount) services.persistableService().findById(id.getFullId());

    OperationData d = TransferUtils.toOperationData(current);
    result.setData(d);

    return result;
  }

  /**
   * Returns the account's own root folder as a single result.
   */
  @RequestMapping(
      value = "/{id}/rootFolder",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable getUserRootFolder(@PathVariable RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLObjectNotFoundException {
    IOperationResult result = new SingleResult();

    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    // A missing account is reported as not-found.
    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    Folder userRootFolder = services.principalsService().getRootFolder(current);

    // An existing account without a root folder is reported as a stale-state error rather than as
    // not-found.
    if (userRootFolder == null) {
      throw new VLStaleStateException();
    }

    OperationData data = TransferUtils.toOperationData(userRootFolder);
    result.setData(data);

    return result;
  }

  /**
   * Get direct children of the root folder of the account
   */
  @GetMapping(value = "/{id}/rootFolder/children", produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable getUserRootFolderChildren(@PathVariable RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws VLObjectNotFoundException {
    // Same account and root-folder checks as getUserRootFolder, then the folder's direct children.
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    Folder userRootFolder = services.principalsService().getRootFolder(current);

    if (userRootFolder == null) {
      throw new VLStaleStateException();
    }

    // Only direct children are returned, as decided by the folder service.
    List<Folder> children = services.folderService().getChildrenOf(userRootFolder);
    // An empty child list is signalled by an exception meaning no content, not by an empty page.
    if (children.isEmpty()) {
      throw new VLNoContentMultipleResultException();
    }

    return TransferUtils.toUniquePageResult(children);
  }

  /**
   * get all permissions of user
   *
   * @param id
   * @param includeParentItems
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "/{id}/permissions",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable permissions(@PathVariable RestObjectFullId id,
                                  @RequestParam(
                                      name = "includeParentItems",
                                      defaultValue = "true") String includeParentItems,
                                  @RequestParam(
                                      name = "containerId",
                                      required = true) Container container)
                                      throws VLObjectNotFoundException {

    // The includeParentItems parameter is received but not consulted in this handler.
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // Permissions arrive as plain string keys from the principals service.
    Set<String> perms = services.principalsService().getAllPermissionsOfUser(current);

    List<PermissionInstance> permissions = new ArrayList<>();

    // A null set is treated as no permissions; the list stays empty and an empty page is returned.
    if (perms == null) {
      perms = new HashSet<>();
    }
    else {
      // wrap each permission key
      for (String perm : perms) {
        // Each key is wrapped in a PermissionInstance with only its key set, so it can be
        // transferred like other entities. For example, two keys give a page of two items.
        PermissionInstance p = new PermissionInstance();
        p.setKey(perm);

        permissions.add(p);
      }
    }

    // All permissions are returned as one page.
    return TransferUtils.toUniquePageResult(permissions);
  }

  /**
   * Lists the roles the account holds within the given container.
   */
  @GetMapping(value = "/{id}/roles", produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable getRoles(
      @PathVariable RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
          throws VLObjectNotFoundException {

    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The container narrows the roles to that container, as the principals service decides.
    List<UserRole> roles = services.principalsService().rolesOfAccount(current, container);
    return TransferUtils.toUniquePageResult(roles);
  }

  /**
   * Add role
   *
   * @param id
   * @param roleId
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   * @throws VLVetoException
   * @throws VLException
   */
  @PostMapping(value = "/{id}/roles/{roleId}", produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable addRole(
      @PathVariable(name = "id") RestObjectFullId id,
      @PathVariable(name = "roleId") RestObjectFullId roleId,
      @RequestParam(name = "containerId", required = true) Container container)
          throws VLObjectNotFoundException,
          VLVetoException,
          VLException {

    // Both the account and the role must exist before their containers are compared.
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    UserRole role = (UserRole) services.persistableService().findById(roleId.getFullId());

    // A missing role raises the same "Not found" message as a missing account.
    if (role == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The role's own container is looked up to compare it with the request's container.
    Container roleC = services.containerService().getContainerOf(role);

    // The role must belong to exactly the request's container, compared by path with
    // case-sensitive equals, unlike the membership endpoints. For example, a role in "/A" with
    // containerId resolving to "/B" fails with a stale-state error.
    if (!container.getPath().equals(roleC.getPath())) {
      // error
      throw new VLStaleStateException();
    }

    // The principals service adds the account to the role.
    services.principalsService().addUserInRole(role, current);
    // Success returns an empty result with no data or metadata.
    return new SingleResult();
  }

  /**
   * Remove user from role
   *
   * @param id
   * @param roleId
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   * @throws VLVetoException
   * @throws VLException
   */
  @DeleteMapping(value = "/{id}/roles/{roleId}", produces = MediaType.APPLICATION_JSON_VALUE,
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable removeFromRole(
      @PathVariable(name = "id") RestObjectFullId id,
      @PathVariable(name = "roleId") RestObjectFullId roleId,
      @RequestParam(name = "containerId", required = true) Container container)
          throws VLObjectNotFoundException,
          VLVetoException,
          VLException {

    // Same checks as addRole, in the same order, before the account leaves the role.
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    if (current == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    UserRole role = (UserRole) services.persistableService()
        .findById(roleId.getFullId());

    if (role == null) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The role's container must match the request's container, as in addRole.
    Container roleC = services.containerService().getContainerOf(role);

    if (!container.getPath().equals(roleC.getPath())) {
      // error
      throw new VLStaleStateException();
    }

    // The service takes a list of roles; the single role is wrapped in a one-element list.
    services.principalsService().removeUserFromRoles(Arrays.asList(role), current);
    return new SingleResult();
  }

  /**
   *
   * Delete all user notificatinos
   *
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(
      value = "{id}/notification",
      method = RequestMethod.DELETE,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable deleteAllNotifications(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws OperationException,
          VLException,
          VLObjectNotFoundException {

    // The result is used to collect the validation error and, on success, is returned empty.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    // A null account is recorded as a business error on the result rather than throwing at once.
    ValidationAssert.isNotNullBusinessObject(current, e -> et.translate(e, null, result));

    // The recorded error is then turned into a not-found exception, so a missing account still
    // ends the request with an error instead of returning the result.
    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The notification service removes all notifications of the account.
    services.userNotificationsService().deleteUserNotifications(current);

    return result;
  }

  /**
   *
   * Mark all notifications readen
   *
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(value = "{id}/notification/markAllReaden", method = RequestMethod.POST,
      produces = "application/json", consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable markAllNotificationsReaden(
      @PathVariable(value = "id", required = true) RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container)
      throws OperationException, VLObjectNotFoundException {

    // Same account check as deleteAllNotifications.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount current = (UserAccount) services.persistableService().findById(id.getFullId());

    // A null account is recorded as an error, then raised as not-found below.
    ValidationAssert.isNotNullBusinessObject(current, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found");
    }

    // The notification service marks every notification of the account as read.
    services.userNotificationsService().markUserNotificationsReaden(current);

    return result;
  }

  /**
   * Returns the notifications count
   *
   * @param id
   * @param status
   * @param container
   * @return
   * @throws VLException
   */
  @RequestMapping(
      value = "{id}/notification/count",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable countAllNotifications(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "status") String status,
      @RequestParam(
          name = "containerId",
          required = true) Container container)
          throws VLException {

    // Counts the account's notifications in one status.
    IOperationResult result = new SingleResult();

    // retrieve the current user account
    UserAccount userAccount = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    // A null account becomes a business error on the result.
    ValidationAssert.isNotNullBusinessObject(userAccount, e -> et.translate(e, null, result));

    // Unlike the delete and mark handlers, a missing account is returned as a result with a
    // business error instead of being thrown.
    if (result.hasBusinessError()) return result;

    // A missing or blank status means NEW.
    NotificationStatus notificationStatus = NotificationStatus.NEW;
    if (StringUtils.hasText(status)) {
      try {
        // Enum valueOf needs the exact constant name: "NEW" resolves, while "new" throws
        // IllegalArgumentException because the match is case-sensitive.
        notificationStatus = NotificationStatus.valueOf(status);
      } catch (IllegalArgumentException e) {
        // An unknown status is reported as a business error on the "status" field and no count is
        // made.
        et.translate(e, "status", result);
        return result;
      }
    }

    // The count is returned as "totalElements" metadata, with no data.
    long count = services.notificationService()
        .getAllNotificationsCountOf(userAccount, notificationStatus);

    ((SingleResult) result).addMetaData("totalElements", count);

    return result;
  }

  @RequiresAuthentication
  @RequestMapping(
      value = "{id}/notification",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  @ResponseBody
  public Serializable allNotifications(
      @PathVariable(
          value = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container,
      @RequestParam(
          name = "status") String status,
      @RequestParam(
          name = "page",
          defaultValue = "0") int page,
      @RequestParam(
          name = "pageSize",
          defaultValue = "10") int pagesize,
      @RequestParam(
          name = "sort",
          required = false) String sort)
          throws VLException {

    // The result is a MultipleResult because a page of notifications is returned.
    IOperationResult result = new MultipleResult();

    // retrieve the current user account
    UserAccount userAccount = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    // A missing account is returned as a business error on the result, as in
    // countAllNotifications.
    ValidationAssert.isNotNullBusinessObject(userAccount, e -> et.translate(e, null, result));

    if (result.hasBusinessError()) return result;

    // Status is parsed as in countAllNotifications: blank means NEW, an unknown name becomes a
    // "status" error.
    NotificationStatus notificationStatus = NotificationStatus.NEW;
    if (StringUtils.hasText(status)) {
      try {
        notificationStatus = NotificationStatus.valueOf(status);
      } catch (IllegalArgumentException e) {
        et.translate(e, "status", result);
        return result;
      }
    }

    // The page index and size come from the request, defaulting to 0 and 10, so a call with
    // neither gets the first ten.
    PageRequest pageRequest = new PageRequest.Builder().page(page).size(pagesize).build();
    // The notification service pages the notifications of the chosen status.
    PageResult pageResult = services.notificationService().getNotificationsAtState(userAccount,
        notificationStatus, pageRequest);
    // The page is copied into the result, with the PERSON_EXCLUDE setting applied during the
    // transfer.
    TransferUtils.toOperationData(pageResult, (MultipleResult) result, TransferUtils.PERSON_EXCLUDE);

    return result;
  }

  /**
   * Lists every preference of the account as generic OperationData items, without entity transfer.
   */
  @ResponseBody
  @RequiresAuthentication
  @RequestMapping(
      value = "{id}/preferences",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  public Serializable ofUser(
      @PathVariable(
          name = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container) {
    // The account is passed to the preferences service without a null check in this handler.
    UserAccount userAccount = (UserAccount) services.persistableService()
        .findById(id.getFullId());

    List<Preference> ps = services.preferencesService().getUserPreferences(userAccount);
    List<OperationData> lst = new ArrayList<>();
    // Each preference becomes one item; an empty list gives an empty page.
    for (Preference p : ps) {
      OperationData d = new OperationData();
      lst.add(d);
      // savedValue, displayedValue and description are all filled with the same preference value.
      d.getAttributes().put("savedValue", p.getValue());
      d.getAttributes().put("displayedValue", p.getValue());
      d.getAttributes().put("description", p.getValue());
      // Only this listing includes the preference owner; the single-preference handlers omit it.
      d.getAttributes().put("owner", p.getOwner());
      d.getAttributes().put("key", p.getKey());
    }

    // The hand-built items are wrapped into one page.
    return TransferUtils.toUniqueOperationDataPageResult(lst);
  }

  /**
   * Returns one preference of the account, chosen by its key from the path.
   */
  @ResponseBody
  @RequiresAuthentication
  @RequestMapping(
      value = "{id}/preference/{preferenceId}",
      method = RequestMethod.GET,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  public Serializable getPreference(
      @PathVariable(
          name = "id",
          required = true) RestObjectFullId id,
      @RequestParam(
          name = "containerId",
          required = true) Container container,
      @PathVariable(
          name = "preferenceId",
          required = true) String key) {
    IOperationResult result = new SingleResult();

    Preference p = null;
    try {
      UserAccount userAccount = (UserAccount) services.persistableService()
          .findById(id.getFullId());

      // Errors from the service are caught below and recorded on the result instead of ending the
      // request with an exception.
      p = services.preferencesService().getPreference(userAccount, key);

      OperationData d = new OperationData();
      // The same three fields carry the preference value, plus its key.
      d.getAttributes().put("savedValue", p.getValue());
      d.getAttributes().put("displayedValue", p.getValue());
      d.getAttributes().put("description", p.getValue());
      d.getAttributes().put("key", p.getKey());

      result.setData(d);
    } catch (VLVetoException e) {
      // Both the veto and the general VL exception are translated with no field name, so the error
      // applies to the whole request.
      et.translate(e, null, result);
    } catch (VLException e) {
      et.translate(e, null, result);
    }
    // On failure the result carries the translated error and no data.
    return result;
  }

  /**
   * Stores a new value for one preference of the account; the value arrives as a query parameter.
   */
  @ResponseBody
  @RequiresAuthentication
  @RequestMapping(
      value = "{id}/preference/{preferenceId}",
      method = RequestMethod.POST,
      produces = "application/json",
      consumes = { MediaType.APPLICATION_JSON_VALUE })
  public Serializable SetPreference(
      @PathVariable(
          name = "id",
          required = true) RestObjectFullId id,
      @PathVariable(
          name = "preferenceId",
          required = true) String preferenceId,
      @RequestParam(
          name = "containerId",
          required = true) Container container,
      @RequestParam(
          name = "value",
          required = true) String value)
          throws VLObjectNotFoundException {
    IOperationResult result = new SingleResult();

    Preference p = null;
    try {
      UserAccount userAccount = (UserAccount) services.persistableService()
          .findById(id.getFullId());
      // The stored preference is fetched first, then updated; the update returns the preference
      // used in the response.
      Preference preference = services.preferencesService().getPreference(userAccount, preferenceId);
      p = services.preferencesService().update(preference, value);

      // The response shows the updated value in all three value fields, plus the key.
      OperationData d = new OperationData();
      d.getAttributes().put("savedValue", p.getValue());
      d.getAttributes().put("displayedValue", p.getValue());
      d.getAttributes().put("description", p.getValue());
      d.getAttributes().put("key", p.getKey());

      result.setData(d);
    } catch (VLException | VLVetoException e) {
      // Any VL or veto failure, including one from the lookup, is recorded on the result with no
      // field name and returned instead of being thrown.
      et.translate(e, null, result);
    }
    return result;
  }
}
