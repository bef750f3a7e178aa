/*
 * Exposes create, read, update and delete operations on ObjectCategory records, plus lookups by
 * number, by name, by parent, by children and for root categories, under /api/category. Every
 * endpoint requires an authenticated subject. Each request builds its own IOperationResult, and
 * ValidationAssert checks hand their failures to a lambda that records them in that result through
 * the error translator. After each group of checks, the method reads result.hasBusinessError() and
 * either throws or returns early. Referenced objects are resolved by full id through the generic
 * persistable service and cast to the type the endpoint expects. Only create and update start
 * their own transaction (REQUIRES_NEW).
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.exception.OperationException;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
import io.github.renbetra.core.server.service.rest.utils.MandatoryRestObjectFullIdConverter;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/category")
public class ObjectCategoryServiceFacade {

  /**
   * Message carried by every VLObjectNotFoundException thrown in this controller.
   */
  private static final String NOT_FOUND = "Not found!";

  /**
   * Turns a validation failure into an error on the current request's result; the second argument
   * is the JSON key that failed, or null when a lookup failed rather than a field.
   */
  @Autowired
  @Qualifier("ValidationErrorTranslator")
  private ValidationErrorTranslator et;

  @Autowired @Qualifier("GeneralMessageSource")
  private MessageSource ms;

  /**
   * Gives access to persistableService, the generic lookup by full id used for every referenced
   * object, and to objectCategoryService, which does the category-specific work.
   */
  @Autowired
  private CoreServicesLocator services;

  /**
   * Converts raw id strings taken from a JSON body into RestObjectFullId, whose getFullId() is
   * what findById receives; type, container and parent go through it, while owner is passed to
   * findById as it was sent.
   */
  @Autowired
  private MandatoryRestObjectFullIdConverter idConverter;

  /**
   * Creates a category.
   * 
   * @param request
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  @RequiresAuthentication
  @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable create(@RequestBody String request) throws OperationException, VLException, VLVetoException, VLObjectNotFoundException{

    // net.sf.json throws a JSONException here if the body is not a JSON object, before any
    // validation runs.
    JSONObject jo = JSONObject.fromObject(request);

    // The validation lambdas below add to this result instead of throwing, so every field error
    // from the length, presence and owner-id checks is gathered before the single check that
    // follows them.
    IOperationResult result = new SingleResult();

    // Each text field is limited to 255 characters; these limits run before the presence checks,
    // so an over-long name can report both kinds of errors together.
    ValidationAssert.hasMaxLength("name", jo, 255, e -> { et.translate(e, "name", result); });
    ValidationAssert.hasMaxLength("i18nKey", jo, 255, e -> { et.translate(e, "i18nKey", result); });
    ValidationAssert.hasMaxLength("description", jo, 255, e -> { et.translate(e, "description", result); });
    ValidationAssert.hasMaxLength("internalName", jo, 255, e -> { et.translate(e, "internalName", result); });

    ValidationAssert.isPresent("name", jo, e -> {et.translate(e, "name", result); });
    ValidationAssert.isPresent("type", jo, e -> {et.translate(e, "type", result); });
    ValidationAssert.isPresent("owner", jo, e -> {et.translate(e, "owner", result); });
    ValidationAssert.isPresent("container", jo, e -> {et.translate(e, "container", result); });

    // optString yields an empty string when "owner" is absent, so the identifier check still runs
    // and records its own error next to the presence error.
    String ownerFullId = jo.optString("owner");
    ValidationAssert.isValidIdentifier(ownerFullId , e -> {  et.translate(e, null, result); });

    // Stops before any database lookup when any field check failed; the empty message means the
    // details exist only in the translated errors.
    if(result.hasBusinessError()) throw new VLValidationException("");

    // The lookups run one at a time, and each throws on the first missing object, so a missing
    // owner prevents the type and container lookups.
    Party owner = (Party)services.persistableService().findById(ownerFullId);
    ValidationAssert.isNotNullBusinessObject(owner, e -> { et.translate(e, null, result); });
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    // getString is reached only after the isPresent check for "type" has passed, so the key exists
    // at this point.
    String typeFullId = idConverter.convert(jo.getString("type")).getFullId();
    Type type = (Type)services.persistableService().findById(typeFullId);
    ValidationAssert.isNotNullBusinessObject(type, e -> { et.translate(e, null, result); });
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    String containerFullId = idConverter.convert(jo.getString("container")).getFullId();
    Container container = (Container)services.persistableService().findById(containerFullId);
    ValidationAssert.isNotNullBusinessObject(container, e -> { et.translate(e, null, result); });
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    // the parent is optional
    String parentFullId = jo.optString("parent");
    ObjectCategory parent = null;
    // A missing or blank "parent" (optString gives "") skips the lookup and leaves parent null, so
    // the category is created without a parent. A non-blank id that resolves to nothing aborts the
    // request as not found.
    if(StringUtils.isNotBlank(parentFullId)){
      parentFullId = idConverter.convert(parentFullId).getFullId();
      parent = (ObjectCategory)services.persistableService().findById(parentFullId); 
      ValidationAssert.isNotNullBusinessObject(parent, e -> { et.translate(e, null, result); });
      if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);
    }

    // Optional fields become "" when absent, because optString is used. Note that the JSON key
    // "internalName" is stored through setInternalValue.
    ObjectCategory category = new ObjectCategory();
    category.setName(jo.getString("name"));
    category.setDescription(jo.optString("description"));
    category.setI18nKey(jo.optString("i18nKey"));
    category.setInternalValue(jo.optString("internalName"));

    // The service receives the unsaved category together with the resolved parent (possibly null),
    // type, owner and container, and does the persisting.
    services.objectCategoryService().create(category, parent, type, owner, container);

    ((SingleResult)result).setData(TransferUtils.toOperationData(category));
    // The data is produced by toOperationData without DEFAULT_EXCLUDE, unlike the read endpoints.
    return result;
  }

  /**
   * Updates a category.
   * 
   * @param id
   * @param container
   * @param request
   * @return
   * @throws OperationException
   * @throws VLVetoException 
   * @throws VLException 
   * @throws VLObjectNotFoundException 
   */
  @RequiresAuthentication
  @RequestMapping(value = "{id}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
  @ResponseBody
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public Serializable update(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container,
      @RequestBody String request
      ) throws OperationException, VLException, VLVetoException, VLObjectNotFoundException{

    // The body holds only editable text fields; type, owner, container and parent cannot be
    // changed here.
    JSONObject jo = JSONObject.fromObject(request);
    IOperationResult result = new SingleResult();

    ValidationAssert.hasMaxLength("name", jo, 255, e -> { et.translate(e, "name", result); });
    ValidationAssert.hasMaxLength("i18nKey", jo, 255, e -> { et.translate(e, "i18nKey", result); });
    ValidationAssert.hasMaxLength("description", jo, 255, e -> { et.translate(e, "description", result); });
    ValidationAssert.hasMaxLength("internalName", jo, 255, e -> { et.translate(e, "internalName", result); });
    // Only "name" is required, so description, i18nKey and internalName left out of the body are
    // sent to the service as "", not kept at their stored values.
    ValidationAssert.isPresent("name", jo, e -> {et.translate(e, "name", result); });
    if(result.hasBusinessError()) throw new VLValidationException("");

    // The category to update is found by the path id, not by anything in the body.
    ObjectCategory persistentCategory = (ObjectCategory) services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistentCategory, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    // A new, detached ObjectCategory is filled with the body's values and given the stored
    // object's oid, which the service's update uses to identify the record; the loaded
    // persistentCategory is not modified here.
    ObjectCategory category = new ObjectCategory();
    category.setName(jo.getString("name"));
    category.setDescription(jo.optString("description"));
    category.setI18nKey(jo.optString("i18nKey"));
    category.setInternalValue(jo.optString("internalName"));
    category.setOid(persistentCategory.getOid());
    services.objectCategoryService().update(category);

    ((SingleResult)result).setData(TransferUtils.toOperationData(persistentCategory));
    // The response data is built from persistentCategory as loaded before the update, not from the
    // detached category passed to the service.
    return result;
  }

  /**
   * 
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @RequiresAuthentication
  @RequestMapping(value = "{id}", produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable get(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException, VLObjectNotFoundException{

    // Read-only lookup with no transaction annotation of its own.
    IOperationResult result = new SingleResult();

    ObjectCategory persistable = (ObjectCategory) services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    // An unknown id becomes VLObjectNotFoundException rather than an empty result.
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    // DEFAULT_EXCLUDE is applied to the serialized data for every read endpoint in this
    // controller.
    result.setData(TransferUtils.toOperationData(persistable, TransferUtils.DEFAULT_EXCLUDE));
    return result;
  }

  /**
   * 
   * @param number
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @RequiresAuthentication
  @RequestMapping(value = "/byNumber", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable byNumber(@RequestParam(name = "number", required = true) String number,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException, VLObjectNotFoundException{

    IOperationResult result = new SingleResult();

    // The number is passed to the service as received, and only a null return is treated as not
    // found; no validation lambda is used here.
    ObjectCategory persistable = services.objectCategoryService().getByNumber(number);
    if(persistable == null) throw new VLObjectNotFoundException(NOT_FOUND);

    result.setData(TransferUtils.toOperationData(persistable, TransferUtils.DEFAULT_EXCLUDE));
    return result;
  }

  /**
   * 
   * @param name
   * @param typeId
   * @param ownerId
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @RequiresAuthentication
  @RequestMapping(value = "/byName", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable byName(@RequestParam(name = "name", required = true)  String name,
      @RequestParam(name = "typeId", required = true) RestObjectFullId  typeId, 
      @RequestParam(name = "ownerId", required = true)RestObjectFullId ownerId,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException, VLObjectNotFoundException{

    // This result collects only errors from the type and owner lookups; a successful search
    // returns a page result instead.
    IOperationResult result = new MultipleResult();

    Type type = (Type) services.persistableService().findById(typeId.getFullId());
    ValidationAssert.isNotNullBusinessObject(type, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    Party owner = (Party)services.persistableService().findById(ownerId.getFullId());
    ValidationAssert.isNotNullBusinessObject(owner, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) throw new VLObjectNotFoundException(NOT_FOUND);

    // Categories are matched by name within the given type, owner and container.
    List<ObjectCategory> persistables = services.objectCategoryService().getByNameLike(name, type, owner, container);
    // A null or empty match list is reported by throwing VLNoContentMultipleResultException, never
    // by returning an empty page.
    if(persistables != null && !persistables.isEmpty()) {
      return (TransferUtils.toUniquePageResult(persistables, TransferUtils.DEFAULT_EXCLUDE));
    }
    throw new VLNoContentMultipleResultException();
  }

  /**
   * Deletes category
   * 
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLVetoException
   */
  @RequiresAuthentication
  @RequestMapping(value = "{id}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable delete(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException, VLVetoException{

    IOperationResult result = new SingleResult();

    ObjectCategory persistable = (ObjectCategory)services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    // Unlike get, an unknown id returns the result holding the translated error instead of
    // throwing.
    if(result.hasBusinessError()) return result;

    // Deletion is left entirely to the category service.
    services.objectCategoryService().delete(persistable);

    // Success is signalled only by this metadata entry; no data is set.
    result.addMetaData("Deleted", "OK");
    return result;
  }

  /**
   * 
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  @RequiresAuthentication
  @RequestMapping(value = "{id}/parent", method = RequestMethod.GET, produces = "application/json", consumes = "application/json")
  @ResponseBody
  public Serializable parent(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException, VLObjectNotFoundException{

    IOperationResult result = new SingleResult();

    ObjectCategory persistable = (ObjectCategory)services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    // A missing category returns the result with its error, while a category that exists but has
    // no parent throws instead (next lines), so callers see two different outcomes.
    if(result.hasBusinessError()) return result;

    ObjectCategory parent = services.objectCategoryService().getParentOf(persistable);
    // A null parent from the service, meaning a root category, is reported as not found.
    if(parent == null) throw new VLObjectNotFoundException(NOT_FOUND);

    result.setData(TransferUtils.toOperationData(parent, TransferUtils.DEFAULT_EXCLUDE));
    return result;
  }

  /**
   * 
   * @param id
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   */
  @RequiresAuthentication
  @GetMapping(
      value = "{id}/children",
      produces = "application/json",
      consumes = "application/json"
      )
  @ResponseBody
  public Serializable children(@PathVariable(name = "id") RestObjectFullId id,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException {

    // MultipleResult is used so a failed lookup returns an error result of the list kind.
    IOperationResult result = new MultipleResult();

    ObjectCategory persistable = (ObjectCategory)services.persistableService().findById(id.getFullId());
    ValidationAssert.isNotNullBusinessObject(persistable, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) return result;

    List<ObjectCategory> children = services.objectCategoryService().getChildrenOf(persistable);
    // Children are returned as a unique page result; for example, a category with two children
    // gives a two-item page, while one with none throws the no-content exception.
    if(children != null && !children.isEmpty()) return TransferUtils.toUniquePageResult(children, TransferUtils.DEFAULT_EXCLUDE);
    throw new VLNoContentMultipleResultException();  
  }

  /**
   * 
   * @param typeId
   * @param ownerId
   * @param container
   * @return
   * @throws OperationException
   * @throws VLException
   */
  @RequiresAuthentication
  @GetMapping(
      value = "rootCategories",
      produces = "application/json",
      consumes = "application/json"
      )
  @ResponseBody
  public Serializable rootCategories(
      @RequestParam(required = true, name = "typeId") RestObjectFullId typeId,
      @RequestParam(required = true, name = "ownerId") RestObjectFullId ownerId,
      @RequestParam(name = "containerId", required = true) Container container
      ) throws OperationException, VLException {

    IOperationResult result = new MultipleResult();

    // Lookup failures here return the result with its error rather than throwing, as the children
    // endpoint does.
    Type type = (Type)services.persistableService().findById(typeId.getFullId());
    ValidationAssert.isNotNullBusinessObject(type, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) return result;

    Party owner = (Party)services.persistableService().findById(ownerId.getFullId());
    ValidationAssert.isNotNullBusinessObject(owner, e -> et.translate(e, null, result));
    if(result.hasBusinessError()) return result;

    // Argument order here is owner, type, container, which differs from getByNameLike's type,
    // owner order.
    List<ObjectCategory> categories = services.objectCategoryService().getRootCategories(owner, type, container);

    if(categories != null && !categories.isEmpty()) return TransferUtils.toUniquePageResult(categories, TransferUtils.DEFAULT_EXCLUDE);
    // No root categories for this owner, type and container are reported as no content.
    throw new VLNoContentMultipleResultException();
  }
}
