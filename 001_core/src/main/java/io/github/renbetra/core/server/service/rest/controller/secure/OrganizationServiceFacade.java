/*
 * Exposes REST endpoints under /api/organization/ that create an organization, find organizations
 * by SIRET or by a name fragment, and rename one. Create and rename run ValidationAssert checks
 * whose callbacks record business errors on the result through et; when a check fails they return
 * that result without writing anything. The lookups, and rename on a missing organization, throw
 * VLObjectNotFoundException instead. Create resolves the type and container from converted ids,
 * fills an Organization from the JSON, persists it through the organisation service, and only then
 * stores any "DYN_"-prefixed fields as attributes of the new record.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.organisation.Organization;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.aspect.SetBusinessData;
import io.github.renbetra.core.server.service.rest.utils.MandatoryRestObjectFullIdConverter;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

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
@RequestMapping("/api/organization/")
public class OrganizationServiceFacade {

  /**
   * Source of the persistable, type and organisation services used by every handler here.
   */
  @Autowired
  private CoreServicesLocator services;
  
  /**
   * Called from each validation callback to record the failed field, under the name given, as a
   * business error on the current result.
   */
  @Autowired
  @Qualifier( "ValidationErrorTranslator" )
  private ValidationErrorTranslator et;
  
  @Autowired
  @Qualifier("GeneralMessageSource")
  private MessageSource ms;
  
  /**
   * Converts the "org.type" and "container" strings from the create body into full ids.
   */
  @Autowired
  private MandatoryRestObjectFullIdConverter idConverter;
  
  /**
   * Creates an organization
   * 
   * @param request
   * @return
   * @throws Exception
   */
  @RequiresAuthentication
  @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = SingleResult.class)
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable create(@RequestBody String request) throws Exception {
    JSONObject jo = JSONObject.fromObject(request);
    IOperationResult result = new SingleResult();
    
    // All seven checks run before the single error test below, so one response reports every
    // missing field. The "org.type" check reports its error under the field name "type".
    ValidationAssert.isPresent("name", jo, e -> et.translate(e, "name", result));
    ValidationAssert.isPresent("addressageName", jo, e -> et.translate(e, "addressageName", result));
    ValidationAssert.isPresent("siren", jo, e -> et.translate(e, "siren", result));
    ValidationAssert.isPresent("siret", jo, e -> et.translate(e, "siret", result));
    ValidationAssert.isPresent("tvaIntra", jo, e -> et.translate(e, "tvaIntra", result));
    ValidationAssert.isPresent("org.type", jo, e -> et.translate(e, "type", result));
    ValidationAssert.isPresent("container", jo, e -> et.translate(e, "container", result));
    
    // On any missing field the error-bearing result is returned as is, before ids are converted or
    // anything is persisted.
    if(result.hasBusinessError()) return result;
    
    String orgTypeFullId = idConverter.convert(jo.getString("org.type")).getFullId();
    String containerFullId = idConverter.convert(jo.getString("container")).getFullId();
    
    /**
     * Get dynamic attributes
     */
    Map<String, ObjectAttribute> attributes = new HashMap<>();
    // Dynamic attributes are gathered before the organization exists but applied only after
    // creation, because the update needs the new organization's oid. "DYN_size":"10" becomes the
    // attribute "size".
    Iterator<String> keys = jo.keys();
    while(keys.hasNext()) {
      String key = keys.next();
      if(key.startsWith("DYN_")) {
        Object attributeVal = jo.get(key);
        ObjectAttribute obj = new ObjectAttribute.Builder().attributeName(StringUtils.substringAfter(key, "DYN_")).value(attributeVal).build();
        attributes.put(StringUtils.substringAfter(key, "DYN_"), obj);
      }
    }
    
    // create new organization
    Organization org = new Organization();
    org.setName(jo.getString("name"));
    org.setAddressageName(jo.getString("addressageName"));
    org.setSiren(jo.getString("siren"));
    org.setSiret(jo.getString("siret"));
    // Fields not validated above are read with optString, so their absence does not throw, unlike
    // the getString calls for the required fields.
    org.setCodeNaf(jo.optString("codeNaf"));
    org.setCodeApe(jo.optString("codeApe"));
    org.setJuridicalForm(jo.optString("juridicalForm"));
    org.setTvaIntra(jo.getString("tvaIntra"));
    org.setImmatriculationDate(jo.optString("immatriculationDate"));
    org.setGreffeCode(jo.optString("greffeCode"));
    org.setCategorie(jo.optString("categorie"));
    org.setCodeNafCompany(jo.optString("codeNafCompany"));
    org.setCodeApeCompany(jo.optString("codeApeCompany"));
    
    // The container is loaded by its full id. The type lookup instead takes the bare id extracted
    // from the full id, with false as its second argument.
    Container container = services.persistableService().findById(containerFullId);
    Type type = services.typeService().getTypeById(ObjectIdentifierUtils.getId(orgTypeFullId), false);
    
    // Creation must precede the attribute update: updateAttributes addresses the record by
    // org.getOid(), read after createOrganization has run.
    services.organisationService().createOrganization(org, type, container);
    if(attributes.size() > 0) {
      services.persistableService().updateAttributes(org.getOid(), Organization.class, attributes);
    }
    // DEFAULT_EXCLUDE controls which properties of the organization are copied into the response
    // data.
    OperationData data = TransferUtils.toOperationData(org, TransferUtils.DEFAULT_EXCLUDE);
    ((SingleResult)result).setData(data);
    return result;
  }
  
  /**
   * Finds an organization by its siret.
   * 
   * @param siret
   * @param container
   * @return
   */
  @RequestMapping(value = "bySiretEquals", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = SingleResult.class)
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable bySiretEquals(
    @RequestParam(value = "siret", required = true) String siret,
    @RequestParam(name = "containerId", required = true) Container container) throws Exception {
    
    IOperationResult result = new SingleResult();
    Organization org = services.organisationService().getBySiret(siret);
    
    // A SIRET with no match throws rather than returning an empty SingleResult.
    if (org == null) {
      throw new VLObjectNotFoundException("Not found");
    }
    
    result.setData(TransferUtils.toOperationData(org, TransferUtils.DEFAULT_EXCLUDE));
    return result;
  }
  
  @RequestMapping(value = "byNameLike", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = MultipleResult.class)
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable getByNameLike(
      @RequestParam(value = "name", required = true) String name,
      @RequestParam(name = "containerId", required = true) Container container) throws Exception {
    
    // The name is wrapped in % wildcards, so "acme" is searched as "%acme%". A null or empty list
    // falls through to the exception below, so a match-free search answers not found.
    List<Organization> orgs = services.organisationService().getByNameLike("%" + name + "%");
    if(orgs != null && orgs.size() > 0) {
      return TransferUtils.toUniquePageResult(orgs, TransferUtils.DEFAULT_EXCLUDE);
    }
    throw new VLObjectNotFoundException("No result found!");
  }
  
  @RequestMapping(value = "{id}/rename", method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @SetBusinessData(resultType = SingleResult.class)
  public Serializable rename(@PathVariable("id") RestObjectFullId id,
    @RequestParam(name = "containerId", required = true) Container container,
    @RequestBody String request) throws Exception {
    
    JSONObject jo = JSONObject.fromObject(request);
    IOperationResult result = new SingleResult();
    
    // Each of the four fields is capped at 255 characters. Errors accumulate on result and are not
    // acted on until after the organization is loaded.
    ValidationAssert.hasMaxLength("name", jo, 255, e -> et.translate(e, "name", result));
    ValidationAssert.hasMaxLength("addressageName", jo, 255, e -> et.translate(e, "addressageName", result));
    ValidationAssert.hasMaxLength("siren", jo, 255, e -> et.translate(e, "siren", result));
    ValidationAssert.hasMaxLength("siret", jo, 255, e -> et.translate(e, "siret", result));
    
    /**
     * load organization
     */
    Organization persistable = services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    
    // return not found exception if organization is missing (caught by spring), else the business errors
    if(result.hasBusinessError()) {
    	// Two outcomes share one error flag: a missing organization throws not-found, while an
    	// existing one with over-long fields returns the result carrying the length errors.
    	if(persistable == null) {
    	  throw new VLObjectNotFoundException("Not found");
    	}
    	return result;
    }
    
    // All four keys are always put in the map; optString means a field missing from the body does
    // not throw here.
    Map<String, String> data = new HashMap<>();
    data.put("name", jo.optString("name"));
    data.put("addressageName", jo.optString("addressageName"));
    data.put("siren", jo.optString("siren"));
    data.put("siret", jo.optString("siret"));
    
    // The organization returned by renameOrganisation replaces the loaded one, and the response is
    // built from it. Unlike the other handlers here, this conversion passes no DEFAULT_EXCLUDE.
    persistable = services.organisationService().renameOrganisation(persistable, data);
    OperationData d = TransferUtils.toOperationData(persistable);
    result.setData(d);
    
    return result;
  }
  
}
