/*
 * Exposes REST endpoints under /api/objectLink that create, test, delete and list typed links
 * between a role A object and a role B object, each named by a full id and a link class. Each
 * handler builds an IOperationResult. Every listing and count handler first loads its anchor
 * object and turns a failed validation into VLObjectNotFoundException; the validation callback
 * records the error on the result through et. Creation runs in its own new transaction: it rejects
 * an existing link, creates the link, reads it back, then stores any "DYN_"-prefixed JSON fields
 * as attributes of that link. Reads and creation go through the locator's link service, while
 * deletion uses the directly injected one.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IObjectToObjectLinkService;
import io.github.renbetra.core.server.service.rest.aspect.EntitiesMappingUtils;
import io.github.renbetra.core.server.service.rest.aspect.RevisionControlled;
import io.github.renbetra.core.server.service.rest.aspect.SetBusinessData;
import io.github.renbetra.core.server.service.rest.exception.VLEntitiesAlreadyLinkedException;
import io.github.renbetra.core.server.service.rest.utils.MandatoryRestObjectFullIdConverter;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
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
@RequestMapping("/api/objectLink")
public class ObjectLinkServiceFacade {
  
  /**
   * Entry point to the persistable and link services that nearly every handler uses.
   */
  @Autowired
  private CoreServicesLocator coreServices;

  /**
   * Only deleteLink calls this field; the other handlers reach the link service through
   * coreServices.objectLinkService().
   */
  @Autowired
  private IObjectToObjectLinkService objectLinkService;
  
  /**
   * The validation callbacks call this to record a failed check as a business error on the
   * handler's current result, which result.hasBusinessError() then reports.
   */
  @Autowired
  @Qualifier("ValidationErrorTranslator")
  private ValidationErrorTranslator et;
  
  @Autowired
  @Qualifier("GeneralMessageSource")
  private MessageSource ms;
  
  /**
   * Turns the raw id strings in the createLink body into RestObjectFullId values; the
   * path-variable handlers receive theirs already bound.
   */
  @Autowired
  private MandatoryRestObjectFullIdConverter idConverter;
  
  
  /**
   * The JSON body carries containerId, linkClass as a fully qualified class name, roleA and roleB
   * ids, and optional "DYN_" fields. REQUIRES_NEW commits this work independently of any
   * transaction already open on the thread.
   */
  @RequiresAuthentication
  @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false) 
  public Serializable createLink(
      @RequestBody String request) throws Exception {
    
    // With json-lib, getString on a missing key throws, so a body without containerId, linkClass,
    // roleA or roleB fails before anything is written.
    JSONObject jo = JSONObject.fromObject(request);
    IOperationResult result = new SingleResult();
    
    String id = idConverter.convert(jo.getString("containerId")).getFullId();
    Container container = coreServices.persistableService().findById(id);
    // The link class is loaded by name, so a name that no class loader can resolve ends the
    // request with ClassNotFoundException, again before any write.
    Class linkClass = Class.forName(jo.getString("linkClass"));
    String roleBId = jo.getString("roleB");
    String roleAId = jo.getString("roleA");
    
    // Duplicate guard: if any link of this class already joins roleA to roleB, the request fails
    // instead of creating a second one.
    if (coreServices.objectLinkService().linkBetween(roleAId, linkClass, roleBId) != null) {
      throw new VLEntitiesAlreadyLinkedException();
    }
    
    // create link
    coreServices.objectLinkService().createLink(container, linkClass, roleAId, roleBId);
    // The new link is read back with the same query as the guard, because the attribute update and
    // the response both need the persisted link and its oid.
    ObjectToObjectLink link = coreServices.objectLinkService().linkBetween(roleAId, linkClass, roleBId);
    
    /**
     * get additional attributes
     */
    Map<String, ObjectAttribute> attributes = new HashMap<>();
    // Only keys starting with "DYN_" become attributes, with the prefix stripped, so
    // {"DYN_color":"red"} yields an attribute named "color" with value "red". The fixed keys
    // (containerId, roleA, and so on) have no prefix and are skipped.
    Iterator<String> keys = jo.keys();
    while(keys.hasNext()) {
      String key = keys.next();
      if(key.startsWith("DYN_")) {
        Object attributeVal = jo.get(key);
        ObjectAttribute obj = new ObjectAttribute.Builder().attributeName(StringUtils.substringAfter(key, "DYN_")).value(attributeVal).build();
        attributes.put(StringUtils.substringAfter(key, "DYN_"), obj);
      }
    }
    
    // The attribute update is skipped when no "DYN_" key was sent. Otherwise the attributes are
    // written to the link, addressed by its oid and link class.
    if(attributes.size() > 0) {
      coreServices.persistableService().updateAttributes(link.getOid(), linkClass, attributes);
    }
    
    // The response data is the link read back above, not the raw request.
    OperationData operationData = TransferUtils.toOperationData(link);
    ((SingleResult) result).setData(operationData);
    return result;
  }
  
  
  /**
   * Read-only check that touches no anchor object, so unknown ids simply report "false". The
   * answer travels as the metadata string "isLinked", "true" or "false", rather than as data.
   */
  @RequestMapping(value = "/{roleAId}/isLinked/{roleBId}", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable isLinked(
    @PathVariable(name = "roleAId") RestObjectFullId roleAId,
    @PathVariable(name = "roleBId") RestObjectFullId roleBId,
    @RequestParam(value = "linkClass", required = true) Class linkClass,
    @RequestParam(name = "containerId", required = true) Container container) {
    
    IOperationResult result = new SingleResult();
    // A link counts as present whenever linkBetween returns a non-null object.
    boolean linked = coreServices.objectLinkService().linkBetween(roleAId.getFullId(), linkClass, roleBId.getFullId()) != null;
    result.addMetaData("isLinked", Boolean.valueOf(linked).toString());
    return result;
  }
  
  /**
   * Deletes the link of the given class from roleAId to roleBId, with no prior lookup of either
   * object.
   */
  @RequestMapping(value = "/{roleAId}/deleteLink/{roleBId}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable deleteLink(
      @PathVariable(name = "roleAId") RestObjectFullId roleAId,
      @PathVariable(name = "roleBId") RestObjectFullId roleBId,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
      @RequestParam(name = "containerId", required = true) Container container) throws VLException {
    
    IOperationResult result = new SingleResult();
    objectLinkService.deleteLinkBetween(roleAId.getFullId(), linkClass, roleBId.getFullId());
    // "deleted" is set to "true" whenever deleteLinkBetween returns without throwing; its outcome
    // is not inspected.
    result.addMetaData("deleted", Boolean.TRUE.toString());
    return result;
  }
  
  
  /**
   * Lists the role B objects that roleAId links to through linkClass, as an unpaged result wrapped
   * by TransferUtils.
   */
  @RequestMapping(value = "/{roleAId}/roleBs", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @RevisionControlled(loadMaster = true)
  public Serializable roleBs(
      @PathVariable(name = "roleAId") RestObjectFullId  roleAId,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {
    
    IOperationResult  result   =   new MultipleResult();
    
    /**
     * Validation
     */
    Persistable root = coreServices.persistableService().findById(roleAId.getFullId());
    // The lambda runs when root fails the business-object check and writes the error into result.
    // That result exists only to carry this flag; the handler returns a separate object built
    // below.
    ValidationAssert.isNotNullBusinessObject(root, ((e) -> et.translate(e, null, result)));
    
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	// A failed check becomes an exception here instead of a returned error result, so callers
    	// get the not-found path.
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    // The raw list from the link service is deduplicated and wrapped as a page by
    // toUniquePageResult.
    List roleBs = coreServices.objectLinkService().roleBsOf(roleAId.getFullId(), linkClass);
    return TransferUtils.toUniquePageResult(roleBs);
  }
  
  /**
   * Same validation and route shape as roleBs, but roleBLinksOf returns link entries, and the
   * transfer helper turns each into a link paired with its role B object.
   */
  @RequestMapping(value = "/{roleAId}/roleBsWithLinks", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @RevisionControlled(loadMaster = true)
  public Serializable roleBsWithLinks(
      @PathVariable(name = "roleAId") RestObjectFullId  roleAId,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {
    
    IOperationResult  result   =   new MultipleResult();
    
    /**
     * Validation
     */
    Persistable root = coreServices.persistableService().findById(roleAId.getFullId());
    ValidationAssert.isNotNullBusinessObject(root, ((e) -> et.translate(e, null, result)));
    
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    List roleBs = coreServices.objectLinkService().roleBLinksOf(roleAId.getFullId(), linkClass);
    return TransferUtils.toUniquePageResultOfObjectLinkWithRoleB(roleBs);
  }
  
  /**
   * 
   * @param roleAId
   * @param linkClass
   * @param container
   * @return
   * @throws VLObjectNotFoundException
   */
  @RequestMapping(value = "/{roleAId}/roleBsWithLink", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class, nested=true)
  @RevisionControlled(loadMaster = true)
  public Serializable roleBsWithLink(
      @PathVariable(name = "roleAId") RestObjectFullId  roleAId,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {
    
    IOperationResult  result   =   new MultipleResult();
    
    /**
     * Validation
     */
    Persistable root = coreServices.persistableService().findById(roleAId.getFullId());
    ValidationAssert.isNotNullBusinessObject(root, ((e) -> et.translate(e, null, result)));
    
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
      throw new VLObjectNotFoundException("Not found!");
    }
    
    // Unlike roleBsWithLinks this path uses navigateRoleBLinks with a null third argument, and
    // SetBusinessData is marked nested=true; the output conversion is the same helper.
    List roleBLinks = coreServices.objectLinkService().navigateRoleBLinks(roleAId.getFullId(), linkClass, null);
    return TransferUtils.toUniquePageResultOfObjectLinkWithRoleB(roleBLinks);
  }
  
  /**
   * Unlike the other list handlers, the link class arrives as a plain string and is resolved
   * through EntitiesMappingUtils. The answer is a single "totalElements" metadata value rather
   * than a list.
   */
  @RequestMapping(value = "/{roleAId}/countRoleBs", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable countRoleBs(
      @PathVariable(name = "roleAId") RestObjectFullId  roleAId,
      @RequestParam(value = "linkClass", required = true) String linkClassName,
      @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {
    
    IOperationResult  result   =   new MultipleResult();
    
    /**
     * Validation
     */
    Persistable root = coreServices.persistableService().findById(roleAId.getFullId());
    ValidationAssert.isNotNullBusinessObject(root, ((e) -> et.translate(e, null, result)));
    
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    Class linkClass = EntitiesMappingUtils.getClass(linkClassName);
    // An unresolvable class name is not an error: it yields totalElements 0, the same answer as a
    // known class with no links.
    if(linkClass != null) {
    	// countRoleBs receives the loaded root object itself rather than its id string.
    	long count = coreServices.objectLinkService().countRoleBs(root, linkClass);
    	result.addMetaData("totalElements", count);
    }else {
    	result.addMetaData("totalElements", 0);
    }
    return result;
  }
  
  
  /**
   * Paged list of role B objects. page defaults to 0 and pageSize to 10, so a request with neither
   * asks for the first ten entries.
   */
  @RequestMapping(value = "/{roleAId}/paginatedRoleBs", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @RevisionControlled(loadMaster = true)
  public Serializable paginatedRoleBs(
      @PathVariable(name = "roleAId") RestObjectFullId  roleAId,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
	    @RequestParam(name = "page", defaultValue = "0") int page,
	    @RequestParam(name = "pageSize", defaultValue = "10") int pagesize,
	    @RequestParam(name = "sort", required = false) String sort) throws VLObjectNotFoundException {
    
    IOperationResult result = new MultipleResult();
    
    /**
     * Validation
     */
    Persistable persistable = coreServices.persistableService().findById(roleAId.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, (e) -> et.translate(e, null, result));
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    // Only page and size go into the request; for example page=2&pageSize=25 builds a request for
    // page 2 with size 25.
    PageRequest pageRequest = new PageRequest.Builder().page(page).size(pagesize).build();
    // The query uses the loaded object's full identifier rather than the path id, so it names the
    // object actually found.
    PageResult pageResult = coreServices.objectLinkService().roleBsOf(persistable.getFullIdentifier(), linkClass,  pageRequest);
    // toOperationData fills the given MultipleResult in place from the page result, which is why
    // this handler returns result instead of a new object.
    TransferUtils.toOperationData(pageResult, (MultipleResult)result);
    return result;
  }
  

  /**
   * Mirror of paginatedRoleBs for the other direction: the path id is the role B side, and the
   * page holds the role A objects linking to it.
   */
  @RequestMapping(value = "/{roleBId}/paginatedRoleAs", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @RevisionControlled(loadMaster = true)
  public Serializable paginatedRoleAs(
      @PathVariable(name = "roleBId") RestObjectFullId  roleBId,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestParam(value = "linkClass", required = true) Class linkClass,
	    @RequestParam(name = "page", defaultValue = "0") int page,
	    @RequestParam(name = "pageSize", defaultValue = "10") int pagesize,
	    @RequestParam(name = "sort", required = false) String sort) throws VLObjectNotFoundException {
    
    IOperationResult result = new MultipleResult();
    
    /**
     * Validation
     */
    Persistable persistable = coreServices.persistableService().findById(roleBId.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, (e) -> et.translate(e, null, result));
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    PageRequest pageRequest 		= 			new PageRequest.Builder().page(page).size(pagesize).build();
    // roleAsOf is called here with a PageRequest; roleAs below calls it without one for the
    // unpaged list.
    PageResult pageResult 			= 			coreServices.objectLinkService().roleAsOf(persistable.getFullIdentifier(), linkClass, pageRequest);
    TransferUtils.toOperationData(pageResult, (MultipleResult)result);
    
    return result;
  }
  
  /**
   * Unpaged counterpart of paginatedRoleAs. It returns every role A object linked to roleBId
   * through linkClass, deduplicated by toUniquePageResult.
   */
  @RequestMapping(value = "/{roleBId}/roleAs", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @RevisionControlled(loadMaster = true)
  public Serializable roleAs(
      @PathVariable(name = "roleBId") RestObjectFullId  roleBId,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestParam(value = "linkClass", required = true) Class linkClass) throws VLObjectNotFoundException {
    
    IOperationResult result = new MultipleResult();
    
    /**
     * Validation
     */
    Persistable persistable = coreServices.persistableService().findById(roleBId.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, (e) -> et.translate(e, null, result));
    // return not found exception if business errors found (caught by spring)
    if(result.hasBusinessError()) {
    	throw new VLObjectNotFoundException("Not found!");
    }
    
    // Same identifier source as the paged variant: the loaded object's full identifier, not the
    // raw path value.
    List roleAs = coreServices.objectLinkService().roleAsOf(persistable.getFullIdentifier(), linkClass);
    return TransferUtils.toUniquePageResult(roleAs);
  }
  
}
