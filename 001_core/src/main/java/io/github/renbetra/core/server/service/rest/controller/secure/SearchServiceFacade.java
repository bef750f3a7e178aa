/*
 * Serves JSON search endpoints under /api/search: listing, creating and deleting saved searches of
 * the current user, and three entity searches that turn a JSON criteria body into a page of
 * results. The entity searches share one flow: parse the body, validate required keys through
 * ValidationAssert with each failure handed to the translator together with the result, resolve
 * the parent container, then pick a domain class. That class comes from the body or from the first
 * business type via getDomainAssociatedToType. The whole body is then passed as a map to the
 * search service. Validation failures return the result carrying its errors instead of throwing.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.OperationErrorStatus;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.history.QSavedSearch;
import io.github.renbetra.core.model.history.SavedSearch;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.aspect.RevisionControlled;
import io.github.renbetra.core.server.service.rest.aspect.SetBusinessData;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = { "/api/search" })
public class SearchServiceFacade {

   // Receives each ValidationAssert failure together with the offending key and the result that
   // must carry the error.
   @Autowired
   @Qualifier("ValidationErrorTranslator")
   private ValidationErrorTranslator et;

   // Supplies the localized title and body of the general error message added when saving a search
   // fails.
   @Autowired
   @Qualifier(value = "GeneralMessageSource")
   private MessageSource ms;

   // Gives access to the principals, persistable and search services the endpoints rely on.
   @Autowired
   CoreServicesLocator services;

   // Pages through saved searches visible to the current user, defaulting to page 0 with five
   // entries per page.
   @RequestMapping(
                             value = {
                                       "/basic/savedSearchs" }, method = {
                                                                           RequestMethod.GET }, produces = {
                                                                                                             MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                              MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @SetBusinessData(container = true, type = false, resultType = MultipleResult.class)
   public Serializable savedSearchs(
                                    @RequestParam(name = "page", defaultValue = "0") int page,
                                    @RequestParam(name = "pageSize", defaultValue = "5") int pagesize,
                                    @RequestParam(name = "sort", required = false) String sort,
                                    @RequestParam(name = "audience", required = false, defaultValue = "0,1,2") String audience,
                                    @RequestParam(name = "containerId", required = true) Container container)
                                                                                                              throws Exception {
      IOperationResult result = new MultipleResult();

      PageRequest pageRequest = new PageRequest.Builder().page(page)
                                                         .size(pagesize)
                                                         .build();

      // Query root whose owner and audience paths build the filter predicate.
      QSavedSearch savedSearch = QSavedSearch.savedSearch;

      // Only the exact string "0" limits the list to the caller's own searches; any other value,
      // including the default "0,1,2", also admits searches of other owners whose audience is
      // greater than 0. For example audience "1" yields own searches plus every search with
      // audience above 0.
      if ("0".equals(audience)) {
         UserAccount currentUser = services.principalsService()
                                           .currentUser();
         pageRequest.setPredicate(savedSearch.owner.eq(currentUser));
      }
      else {
         UserAccount currentUser = services.principalsService()
                                           .currentUser();
         pageRequest.setPredicate(savedSearch.owner.eq(currentUser)
                                                   .or(savedSearch.audience.gt(0)));
      }

      PageResult pageResult = services.persistableService()
                                      .findAll(pageRequest, SavedSearch.class);

      // Transfers the page result into the MultipleResult returned to the client.
      TransferUtils.setPageResult(pageResult, (MultipleResult) result);
      return result;
   }

   // Deletes one saved search in its own new transaction. The id must name an existing SavedSearch
   // owned by the current user; a missing object, an object of another type and another owner's
   // search all raise the same VLObjectNotFoundException.
   @RequiresAuthentication
   @RequestMapping(
                             value = {
                                       "/basic/savedSearchs/{fullId}" }, method = {
                                                                                    RequestMethod.DELETE }, produces = {
                                                                                                                         MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                                          MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
   public Serializable deleteSavedSearchs(
                                          @PathVariable(
                                                        "fullId") RestObjectFullId fullId,
                                          @RequestParam(name = "containerId", required = true) Container container)
                                                                                                                    throws Exception {

      IOperationResult result = new SingleResult();

      Persistable root = (Persistable) services.persistableService()
                                               .findById(fullId.getFullId());

      // On a null lookup the translator records a business error in result, which the next check
      // turns into an exception rather than returning it.
      ValidationAssert.isNotNullBusinessObject(root, e -> et.translate(e, null, result));

      if (result.hasBusinessError() || !(root instanceof SavedSearch)) {
         throw new VLObjectNotFoundException("Not found");
      }

      UserAccount currentUser = services.principalsService()
                                        .currentUser();
      // Equality is tested from the current user's side, so a search with a null owner fails the
      // check instead of throwing a NullPointerException.
      if (!currentUser.equals(((SavedSearch) root).getOwner())) {
         throw new VLObjectNotFoundException("Not found");
      }

      services.persistableService()
              .delete(root);

      // The response carries no data, only the deleted id under the "deleted" metadata key.
      result.addMetaData("deleted", fullId);

      return result;
   }

   /**
    * Creates a saved search owned by the current user.
    */
   @RequestMapping(
                             value = {
                                       "/basic/savedSearchs" }, method = {
                                                                           RequestMethod.POST }, produces = {
                                                                                                              MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                               MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
   public Serializable createSearch(
                                    @RequestBody String request,
                                    @RequestParam(name = "containerId", required = true) Container container)
                                                                                                              throws Exception {

      // title, criterias and audience are all checked before the early return, so one response can
      // report every missing key at once; description is optional and stays null when absent.
      IOperationResult result = new SingleResult();

      JSONObject jo = JSONObject.fromObject(request);
      ValidationAssert.isPresent("title", jo, e -> et.translate(e, "title", result));
      ValidationAssert.isPresent("criterias", jo, e -> et.translate(e, "criterias", result));
      ValidationAssert.isPresent("audience", jo, e -> et.translate(e, "audience", result));

      if (result.hasBusinessError()) {
         return result;
      }

      SavedSearch sr = new SavedSearch();
      sr.setTitle(jo.getString("title"));
      sr.setDescription((String) jo.getOrDefault("description", null));
      // criterias is stored as its raw string value, and audience must be readable as an integer
      // or getInt throws.
      sr.setCriterias(jo.getString("criterias"));
      sr.setAudience(jo.getInt("audience"));

      UserAccount currentUser = services.principalsService()
                                        .currentUser();
      sr.setOwner(currentUser);

      try {
         services.persistableService()
                 .saveAndFlush(sr);
         OperationData od = TransferUtils.toOperationData(sr);

         result.setData(od);

         return result;
      }
      catch (Exception e) {
         // Any failure while saving or converting adds a localized general error message with the
         // functional-error code to result, then rethrows the original exception so it still
         // propagates out of the transactional method.
         Locale locale = LocaleContextHolder.getLocale();
         OperationMessage message = new OperationMessage.OperationMessageBuilder()
                                                                 .title(ms.getMessage("GENERAL_ERROR_MESSAGE_TITLE",
                                                                                      null, locale))
                                                                 .detail(ms.getMessage("GENERAL_ERROR_MESSAGE_BODY",
                                                                                       null, locale))
                                                                 .code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
                                                                 .build();

         result.addMessage(message);
         throw e;
      }
   }

   // Runs a basic entity search in the container named by containerFullId in the body. Checks stop
   // at the first failing stage in this order: container key, container lookup, business.type key,
   // domain class.
   @RequestMapping(
                             value = {
                                       "/basic/entity" }, method = {
                                                                     RequestMethod.POST }, produces = {
                                                                                                        MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                         MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @SetBusinessData(resultType = MultipleResult.class)
   public Serializable basicEntitySearch(
                                         @RequestBody String request,
                                         @RequestParam(name = "containerId", required = true) Container container)
                                                                                                                   throws Exception {

      JSONObject jo = JSONObject.fromObject(request);
      IOperationResult result = new MultipleResult();

      // A missing containerFullId returns at once, before the type key is even checked.
      ValidationAssert.isPresent("containerFullId", jo,
                                 e -> et.translate(e, "containerFullId", result));
      if (result.hasBusinessError()) {
         return result;
      }
      Container parentContainer = (Container) services.persistableService()
                                                      .findById(jo.getString("containerFullId"));

      ValidationAssert.isNotNullBusinessObject(parentContainer, e -> et.translate(e, null, result));

      if (result.hasBusinessError()) {
         return result;
      }

      // type
      ValidationAssert.isPresent("business.type", jo,
                                 e -> et.translate(e, "business.type", result));
      if (result.hasBusinessError()) {
         return result;
      }

      String businessType = jo.getString("business.type");
      // business.type may hold several type ids joined by "#", and only the first one is used to
      // infer a domain; for example "T1#T2" gives types [T1, T2] and the domain comes from T1.
      String[] types = businessType.split("#");

      String domainClass = (String) jo.getOrDefault("domainClass", null);

      // An explicit domainClass in the body wins over the one derived from the type.
      if (StringUtils.isEmpty(domainClass) && types.length > 0) {
         String typeFullId = types[0];
         domainClass = getDomainAssociatedToType(typeFullId);
      }
      // When neither source yields a class name, the domainClass check runs only to record its
      // error in result, and the result is returned without searching.
      if (StringUtils.isEmpty(domainClass)) {
         ValidationAssert.isPresent("domainClass", jo,
                                    e -> et.translate(e, "domainClass", result));
         return result;
      }
      // Loads by fully qualified name; an unknown name throws ClassNotFoundException out of the
      // method.
      Class domain = Class.forName(domainClass);

      // The entire body, including containerFullId, business.type and domainClass, is converted to
      // a HashMap and passed as the search criteria.
      PageResult pr = services.searchService()
                              .basicSearchEntity(parentContainer, domain,
                                                 (Map) JSONObject.toBean(jo, HashMap.class));

      TransferUtils.toOperationData(pr, (MultipleResult) result);

      return result;
   }

   // Searches iterations of revision-controlled entities. Unlike basicEntitySearch, both required
   // keys are validated before the first early return, so a body missing both reports both errors,
   // and the domain class is resolved only when types is non-empty.
   @RequestMapping(
                             value = {
                                       "/basic/rcEntitySearchIterations" }, method = {
                                                                                       RequestMethod.POST }, produces = {
                                                                                                                          MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                                           MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @SetBusinessData(resultType = MultipleResult.class)
   @RevisionControlled(loadMaster = true)
   public Serializable rcEntitySearchIterations(
                                                @RequestBody String request,
                                                @RequestParam(name = "containerId", required = true) Container container)
                                                                                                                          throws Exception {

      JSONObject jo = JSONObject.fromObject(request);
      IOperationResult result = new MultipleResult();

      String domainClass = (String) jo.getOrDefault("domainClass", null);

      ValidationAssert.isPresent("containerFullId", jo,
                                 e -> et.translate(e, "containerFullId", result));

      // type
      ValidationAssert.isPresent("business.type", jo,
                                 e -> et.translate(e, "business.type", result));
      if (result.hasBusinessError()) {
         return result;
      }
      String businessType = jo.getString("business.type");
      String[] types = businessType.split("#");

      // The container is fetched only after both key checks pass, since getString throws on a
      // missing containerFullId.
      Container parentContainer = (Container) services.persistableService()
                                                      .findById(jo.getString("containerFullId"));

      ValidationAssert.isNotNullBusinessObject(parentContainer, e -> et.translate(e, null, result));

      if (result.hasBusinessError()) {
         return result;
      }

      // Stays null when no type id is available and is then passed as null to the search service.
      Class domain = null;

      if (types.length > 0) {
         String typeFullId = types[0];

         if (StringUtils.isEmpty(domainClass)) {
            domainClass = getDomainAssociatedToType(typeFullId);
         }

         if (StringUtils.isEmpty(domainClass)) {
            ValidationAssert.isPresent("domainClass", jo,
                                       e -> et.translate(e, "domainClass", result));
            return result;
         }
         domain = Class.forName(domainClass);
      }

      PageResult pr = services.searchService()
                              .rcEntitySearchIterations(parentContainer, domain,
                                                        (Map) JSONObject.toBean(jo, HashMap.class));

      TransferUtils.toOperationData(pr, (MultipleResult) result);

      return result;
   }

   // Same validation and domain resolution as rcEntitySearchIterations, but the criteria go to
   // rcEntitySearchMasters of the search service and no RevisionControlled annotation is applied.
   @RequestMapping(
                             value = {
                                       "/basic/rcEntitySearchMasters" }, method = {
                                                                                    RequestMethod.POST }, produces = {
                                                                                                                       MediaType.APPLICATION_JSON_VALUE }, consumes = {
                                                                                                                                                                        MediaType.APPLICATION_JSON_VALUE })
   @ResponseBody
   @SetBusinessData(resultType = MultipleResult.class)
   public Serializable rcEntitySearchMasters(
                                             @RequestBody String request,
                                             @RequestParam(name = "containerId", required = true) Container container)
                                                                                                                       throws Exception {

      JSONObject jo = JSONObject.fromObject(request);
      IOperationResult result = new MultipleResult();

      String domainClass = (String) jo.getOrDefault("domainClass", null);

      ValidationAssert.isPresent("containerFullId", jo,
                                 e -> et.translate(e, "containerFullId", result));

      // type
      ValidationAssert.isPresent("business.type", jo,
                                 e -> et.translate(e, "business.type", result));
      if (result.hasBusinessError()) {
         return result;
      }
      String businessType = jo.getString("business.type");
      String[] types = businessType.split("#");

      Container parentContainer = (Container) services.persistableService()
                                                      .findById(jo.getString("containerFullId"));

      ValidationAssert.isNotNullBusinessObject(parentContainer, e -> et.translate(e, null, result));

      if (result.hasBusinessError()) {
         return result;
      }

      Class domain = null;

      if (types.length > 0) {
         String typeFullId = types[0];

         if (StringUtils.isEmpty(domainClass)) {
            domainClass = getDomainAssociatedToType(typeFullId);
         }

         if (StringUtils.isEmpty(domainClass)) {
            ValidationAssert.isPresent("domainClass", jo,
                                       e -> et.translate(e, "domainClass", result));
            return result;
         }
         domain = Class.forName(domainClass);
      }

      PageResult pr = services.searchService()
                              .rcEntitySearchMasters(parentContainer, domain,
                                                     (Map) JSONObject.toBean(jo, HashMap.class));

      TransferUtils.toOperationData(pr, (MultipleResult) result);

      return result;
   }

   // Maps a type id to a domain class name using the type's logical path. Returns null when the id
   // finds nothing or finds something other than a Type, because instanceof is false for null.
   private String getDomainAssociatedToType(String typeFullId) {
      Object found = services.persistableService()
                             .findById(typeFullId);
      if (!(found instanceof Type)) {
         return null;
      }
      Type type = (Type) found;

      // document
      if (type.getLogicalPath()
              .endsWith("Document")) {
         return "io.github.renbetra.core.model.document.DocumentMaster";
      }
      // element
      if (type.getLogicalPath()
              .startsWith("io.github.renbetra.Element")) {
         return "io.github.renbetra.core.model.part.ElementMaster";
      }
      // person
      if (type.getLogicalPath()
              .startsWith("io.github.renbetra.people.Party/Person")) {
         return "io.github.renbetra.core.model.people.person.Person";
      }
      // party
      if (type.getLogicalPath()
              .startsWith("io.github.renbetra.people.Party")) {
         return "io.github.renbetra.core.model.people.Party";
      }
      // Any other logical path returns null, which makes the callers report a missing domainClass.
      return null;
   }
}
