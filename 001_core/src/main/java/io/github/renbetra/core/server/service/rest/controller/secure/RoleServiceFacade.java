/*
 * Exposes superadmin-only JSON endpoints under /api/role/ that read a user role and manage the
 * permissions attached to it. Each id-based handler loads the role by its full id through the
 * persistable service and throws VLObjectNotFoundException when nothing is found. It then compares
 * the path of the role's own container with the path of the container named by the containerId
 * parameter. The single-role read tolerates a mismatch and reports the owning container as a link.
 * The permission list, add and delete endpoints reject a mismatch with VLVetoException before
 * touching the principals service.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.Permission;
import io.github.renbetra.core.model.people.account.PermissionInstance;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = { "/api/role/" })
public class RoleServiceFacade {

   // Entry point to the persistable, container and principals services that the handlers use for
   // lookups and changes.
   @Autowired
   private CoreServicesLocator services;

   @Autowired
   @Qualifier("ValidationErrorTranslator")
   private ValidationErrorTranslator et;

   @Autowired
   @Qualifier(value = "GeneralMessageSource")
   private MessageSource ms;

   // Returns the role with the given full id wrapped in a SingleResult; Shiro requires
   // superadmin:access before the body runs, and a missing id raises VLObjectNotFoundException
   // with an empty message.
   @RequiresPermissions(value = "superadmin:access")
   @RequestMapping(value = {
                             "{id}" }, method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
   public @ResponseBody
   Serializable getRole(
                        @PathVariable(name = "id", required = true) RestObjectFullId id,
                        @RequestParam(name = "containerId", required = true) Container container)
                                                                                                  throws VLObjectNotFoundException,
                                                                                                  VLVetoException {

      // The cast assumes the full id names a UserRole; an id of another kind fails with
      // ClassCastException rather than a not-found error.
      UserRole role = (UserRole) services.persistableService()
                                         .findById(id.getFullId());

      if (role == null) {
         throw new VLObjectNotFoundException("");
      }

      OperationData data = TransferUtils.toOperationData(role);

      SingleResult r = new SingleResult();

      Container con = services.containerService()
                              .getContainerOf(role);

      // When the role lives in a different container than the caller's working one, the role is
      // still returned, but its owning container is serialized without proxies under the
      // "container" link so the client can see where it belongs; equal paths add no link.
      if (!con.getPath()
              .equals(container.getPath())) {
         JSONObject jsonObject = TransferUtils.toUnproxiedJson(con);
         r.getLinks()
          .put("container", jsonObject);

      }

      r.setData(data);
      return r;
   }

   // Looks the role up by key instead of id, passing the container to getRoleByKey as the lookup
   // scope; no separate container path comparison is made here.
   @RequiresPermissions(value = "superadmin:access")
   @RequestMapping(value = {
                             "byKey" }, method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
   public @ResponseBody
   Serializable roleByKey(
                          @RequestParam(name = "roleKey", required = true) String roleKey,
                          @RequestParam(name = "containerId", required = true) Container container)
                                                                                                    throws VLObjectNotFoundException {

      UserRole role = services.principalsService()
                              .getRoleByKey(container, roleKey);

      if (role == null) {
         throw new VLObjectNotFoundException("");
      }

      OperationData data = TransferUtils.toOperationData(role);

      SingleResult r = new SingleResult();
      r.setData(data);
      return r;
   }

   // Lists the permission instances attached to a role; unlike getRole, a role outside the working
   // container is refused with VLVetoException before any permissions are read.
   @RequiresPermissions(value = "superadmin:access")
   @RequestMapping(value = {
                             "{id}/permissions" }, method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
   public @ResponseBody
   Serializable permissions(
                            @PathVariable(name = "id", required = true) RestObjectFullId id,
                            @RequestParam(name = "containerId", required = true) Container container)
                                                                                                      throws VLObjectNotFoundException,
                                                                                                      VLVetoException {

      UserRole role = (UserRole) services.persistableService()
                                         .findById(id.getFullId());

      if (role == null) {
         throw new VLObjectNotFoundException("");
      }

      Container con = services.containerService()
                              .getContainerOf(role);

      if (!con.getPath()
              .equals(container.getPath())) {
         throw new VLVetoException("Role should belong to user working container");
      }

      List<PermissionInstance> perms = services.principalsService()
                                               .getPermissionsOfRole(role);

      // The whole list is handed to toUniquePageResult; this endpoint takes no page or size
      // parameters.
      return TransferUtils.toUniquePageResult(perms);
   }

   // Grants one permission to a role. The body must be a JSON object whose optional typeId,
   // domainClass and instanceOid strings are forwarded unchanged to addPermissionsToRole, an
   // absent key becoming null; for example body {"typeId":"t1"} sends "t1" and two nulls.
   @RequiresPermissions(value = "superadmin:access")
   @PostMapping(value = {
                          "{id}/permissions/{permissionId}" }, produces = "application/json", consumes = "application/json")
   public @ResponseBody
   Serializable addPermission(
                              @PathVariable(name = "id", required = true) RestObjectFullId id,
                              @RequestBody String request,
                              @PathVariable(name = "permissionId", required = true) RestObjectFullId permissionId,
                              @RequestParam(name = "containerId", required = true) Container container)
                                                                                                        throws VLObjectNotFoundException,
                                                                                                        VLVetoException,
                                                                                                        VLException {

      UserRole role = (UserRole) services.persistableService()
                                         .findById(id.getFullId());

      if (role == null) {
         throw new VLObjectNotFoundException("");
      }

      // This id must name a Permission definition, not a PermissionInstance; both lookups happen
      // before the container check, so a missing role or permission is reported as not found even
      // for a foreign container.
      Permission perm = (Permission) services.persistableService()
                                             .findById(permissionId.getFullId());

      if (perm == null) {
         throw new VLObjectNotFoundException("");
      }

      // Values read below are cast to String, so each key must hold a JSON string or be absent.
      JSONObject jo = JSONObject.fromObject(request);
      String typeId = (String) jo.getOrDefault("typeId", null);
      String domainClass = (String) jo.getOrDefault("domainClass", null);
      String instanceOid = (String) jo.getOrDefault("instanceOid", null);

      Container con = services.containerService()
                              .getContainerOf(role);

      if (!con.getPath()
              .equals(container.getPath())) {
         throw new VLVetoException("Role should belong to user working container");
      }

      // The single permission is wrapped in a list because addPermissionsToRole takes a
      // collection.
      services.principalsService()
              .addPermissionsToRole(role, Arrays.asList(perm), typeId, domainClass, instanceOid);

      // Success returns an empty SingleResult carrying no data.
      SingleResult sr = new SingleResult();

      return sr;
   }

   // Removes a permission from a role, identified by the PermissionInstance id rather than the
   // Permission definition id used when adding; the optional request body is not read.
   @RequiresPermissions(value = "superadmin:access")
   @DeleteMapping(value = {
                            "{id}/permissions/{permissionInstanceId}" }, produces = "application/json", consumes = "application/json")
   public @ResponseBody
   Serializable deletePermission(
                                 @PathVariable(name = "id", required = true) RestObjectFullId id,
                                 @RequestBody(required = false) String request,
                                 @PathVariable(name = "permissionInstanceId", required = true) RestObjectFullId permissionInstanceId,
                                 @RequestParam(name = "containerId", required = true) Container container)
                                                                                                           throws VLObjectNotFoundException,
                                                                                                           VLVetoException,
                                                                                                           VLException {

      UserRole role = (UserRole) services.persistableService()
                                         .findById(id.getFullId());

      if (role == null) {
         throw new VLObjectNotFoundException("");
      }

      PermissionInstance perm = (PermissionInstance) services.persistableService()
                                                             .findById(permissionInstanceId.getFullId());

      if (perm == null) {
         throw new VLObjectNotFoundException("");
      }

      Container con = services.containerService()
                              .getContainerOf(role);

      if (!con.getPath()
              .equals(container.getPath())) {
         throw new VLVetoException("Role should belong to user working container");
      }

      services.principalsService()
              .removePermissionsFromRole(role, Arrays.asList(perm));

      SingleResult sr = new SingleResult();

      return sr;
   }
}
