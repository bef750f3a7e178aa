/*
 * Handles REST requests under /api/productInstance to read, create, update, list and categorise
 * product instances. Handlers follow one pattern: build a SingleResult or MultipleResult, look up
 * referenced objects through the persistable or product-instance service, and pass null checks and
 * body checks to ValidationAssert. Each ValidationAssert callback sends its error through the
 * translator into that same result, and result.hasBusinessError() then decides whether to stop.
 * When a lookup fails, some handlers throw VLObjectNotFoundException and others return the result
 * carrying the errors. On success, the work is handed to productInstanceService and the product is
 * wrapped for transfer with TransferUtils.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.utils.ProductInstanceQuerySpec;
import io.github.renbetra.core.model.shop.utils.ProductType;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
import io.github.renbetra.core.server.service.rest.utils.MandatoryRestObjectFullIdConverter;
import io.github.renbetra.core.server.service.rest.utils.OptionalRestObjectFullId;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing product instance services.
 * 
 */
@RestController
@RequestMapping("/api/productInstance")
public class ProductInstanceServiceFacade {

	/**
	 * Turns each validation failure into an error entry on the current result. The second argument
	 * names the offending JSON field, or is null when a looked-up object is missing.
	 */
	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired()
	@Qualifier("GeneralMessageSource")
	private MessageSource ms;

	/**
	 * Gives every handler its service objects: persistableService for id lookups and
	 * productInstanceService for product operations.
	 */
	@Autowired
	CoreServicesLocator services;

	/**
	 * Converts the raw "type" and "container" strings from the create request body into full ids.
	 * Path and query ids reach the other handlers already bound as RestObjectFullId.
	 */
	private @Autowired MandatoryRestObjectFullIdConverter idConverter;

	/**
	 * Get product by number
	 */
	@GetMapping(value = "byNumber", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byNumber(
			@RequestParam(name = "number", required = true) String number, 
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLException, VLObjectNotFoundException {

		// The result is used here only to collect the not-found error. On success it carries the
		// product data.
		IOperationResult result = new SingleResult();
		
		// get product by number
		ProductInstance pi = services.productInstanceService().getByNumber(number, container);
		// If no product has that number in the container, the translator records a business error
		// on the result, and the check below turns it into an exception.
		ValidationAssert.isNotNullBusinessObject(pi, e -> et.translate(e, null, result));
		
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		((SingleResult) result).setData(TransferUtils.toOperationData(pi));
		return result;
	}

	/**
	 * Get product by id
	 */
	@GetMapping(value = "{id}", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable getById(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLException, VLObjectNotFoundException {

		// Looks the product up by full id alone. The containerId parameter is bound but not passed
		// to the lookup.
		IOperationResult result = new SingleResult();
		
		ProductInstance pi = (ProductInstance) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(pi, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		((SingleResult) result).setData(TransferUtils.toOperationData(pi));
		return result;
	}
	
	/**
	 * Create product
	 */
	@RequiresAuthentication
	@RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable createProduct(@RequestBody String request) throws VLException, VLVetoException {

		// The body is parsed as raw JSON instead of being bound to a type, so each field is
		// checked by name below.
		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();
		
		// Validations
		{
			// Length limits are checked first, but every check in this block runs. All errors are
			// gathered on the result, so the client gets every field problem in one response.
			ValidationAssert.hasMaxLength("internalName", 				jo, 255, e -> et.translate(e, "internalName", result));
			ValidationAssert.hasMaxLength("commercialName", 			jo, 255, e -> et.translate(e, "commercialName", result));
			ValidationAssert.hasMaxLength("localDescription",			jo, 255, e -> et.translate(e, "localDescription", result));
			ValidationAssert.hasMaxLength("commercialDescription",		jo, 255, e -> et.translate(e, "commercialDescription", result));
			ValidationAssert.hasMaxLength("serialLotNumber",			jo, 255, e -> et.translate(e, "serialLotNumber", result));
			
			// Only the three names are required. commercialDescription and serialLotNumber may be
			// left out.
			ValidationAssert.isPresent("internalName", 					jo, e -> et.translate(e, "internalName", result));
			ValidationAssert.isPresent("commercialName", 				jo, e -> et.translate(e, "commercialName", result));
			ValidationAssert.isPresent("localDescription",				jo, e -> et.translate(e, "localDescription", result));
			
			// type and container arrive as id strings in the body, not as request parameters.
			ValidationAssert.isPresent("type",				 			jo, e -> et.translate(e, "type", result));
			ValidationAssert.isPresent("container",				 		jo, e -> et.translate(e, "container", result));
		}
		
		// Stops before any lookup, so idConverter never sees a missing "type" or "container".
		if(result.hasBusinessError()) {
			return result;
		}
		
		// The type is resolved only after body validation passes. An id with no matching object is
		// reported as a business error, not thrown.
		String typeFullId = idConverter.convert(jo.getString("type")).getFullId();
		Type type = (Type) services.persistableService().findById(typeFullId);
		// A null type is recorded on the result, and the handler then returns that result instead
		// of throwing.
		ValidationAssert.isNotNullBusinessObject(type, e -> et.translate(e, null, result));
		
		if(result.hasBusinessError()) {
			return result;
		}
		
		String containerId = idConverter.convert(jo.getString("container")).getFullId();
		// The container is resolved after the type, so a request with both ids invalid reports
		// only the type error.
		Container container = (Container) services.persistableService().findById(containerId);
		ValidationAssert.isNotNullBusinessObject(container, e -> et.translate(e, null, result));
		
		if(result.hasBusinessError()) {
			return result;
		}
		
		// A new instance is filled from the body and then handed to the service together with the
		// resolved type and container.
		ProductInstance pi = new ProductInstance();
		// optString gives an empty string for absent keys, so the two optional fields become ""
		// rather than null when left out.
		pi.setInternalName(jo.optString("internalName"));
		pi.setCommercialName(jo.optString("commercialName"));
		pi.setLocalDescription(jo.optString("localDescription"));
		pi.setCommercialDescription(jo.optString("commercialDescription"));
		pi.setSerialLotNumber(jo.optString("serialLotNumber"));
		
		// The create call runs inside the REQUIRES_NEW transaction set on this method.
		services.productInstanceService().createProduct(pi, type, container);
		((SingleResult) result).setData(TransferUtils.toOperationData(pi));
		return result;
	}
	
	/**
	 * Update product
	 */
	@PutMapping(value = "{id}", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable updateProduct(
			@PathVariable(name="id") RestObjectFullId productId,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestBody String request) throws VLException {

		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();
		
		// Validations
		{
			// Unlike create, serialLotNumber is neither checked nor changed here.
			ValidationAssert.hasMaxLength("internalName", 				jo, 255, e -> et.translate(e, "internalName", result));
			ValidationAssert.hasMaxLength("commercialName", 			jo, 255, e -> et.translate(e, "commercialName", result));
			ValidationAssert.hasMaxLength("localDescription",			jo, 255, e -> et.translate(e, "localDescription", result));
			ValidationAssert.hasMaxLength("commercialDescription",		jo, 255, e -> et.translate(e, "commercialDescription", result));
			
			ValidationAssert.isPresent("internalName", 					jo, e -> et.translate(e, "internalName", result));
			ValidationAssert.isPresent("commercialName", 				jo, e -> et.translate(e, "commercialName", result));
			ValidationAssert.isPresent("localDescription",				jo, e -> et.translate(e, "localDescription", result));
			// commercialDescription is required for update, although create treats it as optional.
			ValidationAssert.isPresent("commercialDescription",			jo, e -> et.translate(e, "commercialDescription", result));
		}
		
		// The lookup runs even when validation has already failed, so a bad body and a missing
		// product both appear in the same result.
		ProductInstance pi = (ProductInstance) services.persistableService().findById(productId.getFullId());
		ValidationAssert.isNotNullBusinessObject(pi, e -> et.translate(e, null, result));
		
		// Returns the errors in the result. Unlike the GET handlers, a missing product here is not
		// thrown as an exception.
		if(result.hasBusinessError()) {
			return result;
		}
		
		// All four fields are overwritten on the loaded entity before the service call persists
		// it.
		pi.setInternalName(jo.optString("internalName"));
		pi.setCommercialName(jo.optString("commercialName"));
		pi.setLocalDescription(jo.optString("localDescription"));
		pi.setCommercialDescription(jo.optString("commercialDescription"));
		
		// The update runs in its own new transaction, as declared on the method.
		services.productInstanceService().updateProduct(pi);
		((SingleResult) result).setData(TransferUtils.toOperationData(pi));
		return result;
	}
	
	/**
	 * Get products
	 * @param container
	 * @param ownerId
	 * @return
	 */
	@GetMapping(produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable getProducts(
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "o", required = false) OptionalRestObjectFullId ownerId,
			@RequestParam(name = "c", required = false) OptionalRestObjectFullId categoryId,
			@RequestParam(name = "a", required = false) String availabilityDate,
			@RequestParam(name = "at", required = false) String availabilitytype,
			@RequestParam(name = "pt", required = false) String productType,
			@RequestParam(name = "s", required = false) String states,
			@RequestParam(name = "page", defaultValue = "0") int page,
			@RequestParam(name = "pageSize", defaultValue = "5") int pagesize,
			@RequestParam(name = "sort", required = false) String sort
	) throws VLObjectNotFoundException {
		
		// Each optional filter parameter adds one criterion to spec. Filters left out do not
		// narrow the query.
		IOperationResult result = new MultipleResult();
		ProductInstanceQuerySpec spec = new ProductInstanceQuerySpec();
		
		// test owner
		if(ownerId != null && ownerId.isPresent()) {
			// The owner id must point to a Party, because the object is cast to Party when it is
			// set on the spec.
			Persistable owner = (Party) services.persistableService().findById(ownerId.getFullId());
			ValidationAssert.isNotNullBusinessObject(owner, e -> et.translate(e, null, result));
			if(result.hasBusinessError()) {
				throw new VLObjectNotFoundException("Not found");
			}
			
			spec.setOwner((Party) owner);
		}
		
		// test category
		if(categoryId != null && categoryId.isPresent()) {
			// Only one category can be given through "c", and it is added to the spec's category
			// criteria.
			ObjectCategory oc = (ObjectCategory) services.persistableService().findById(categoryId.getFullId());
			ValidationAssert.isNotNullBusinessObject(oc, e -> et.translate(e, null, result));
			if(result.hasBusinessError()) {
				throw new VLObjectNotFoundException("Not found");
			}
			
			spec.addCategory(oc);
		}
		
		// States
		if(StringUtils.isNotBlank(states)) {
			// The list is upper-cased and split on commas with no trimming. For example
			// "active,sold" becomes ACTIVE and SOLD, but "active, sold" gives a second entry of "
			// SOLD".
			spec.setStates(Arrays.asList(states.toUpperCase().split(",")));
		}
		
		// product type
		if(StringUtils.isNotBlank(productType)) {
			// Matching ignores case. Any value other than good or service leaves the type
			// criterion unset, so it is ignored rather than rejected.
			if("good".equalsIgnoreCase(productType)) {
				spec.setType(ProductType.GOOD);
			}
			else if("service".equalsIgnoreCase(productType)) {
				spec.setType(ProductType.SERVICE);
			}
		}
		
		// Paging defaults to page 0 with 5 items. sort is passed through unparsed and may be null.
		PageRequest pageRequest = new PageRequest(page, pagesize, sort);
		PageResult pageresult = services.productInstanceService().getProducts(container, spec, pageRequest);
		
		// An empty page is signalled by throwing VLNoContentMultipleResultException, not by
		// returning an empty result.
		if(pageresult == null || pageresult.isEmpty()) {
			throw new VLNoContentMultipleResultException();
		}
		
		// The page is copied into the MultipleResult created above.
		TransferUtils.toOperationData(pageresult, (MultipleResult) result);
		return result;
	}
	
	/**
	 * Set product discontinuation
	 * 
	 * @param productId
	 * @param container
	 * @param request
	 * @return
	 * @throws VLVetoException 
	 * @throws VLException 
	 * @throws VLObjectNotFoundException 
	 */
	@RequestMapping(value = "{id}/discontinuationDate", method = RequestMethod.PUT, 
			produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable updateProductDiscontinuationDate(
			@PathVariable(name="id") RestObjectFullId productId,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestBody String request
	) throws VLVetoException, VLException, VLObjectNotFoundException, ParseException {
		
		// All three dates must be present in the body, and each is parsed with the pattern below.
		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();
		
		// Validations
		{
			// Presence errors are gathered for all three fields before the handler returns.
			ValidationAssert.isPresent("introductionDate", 				jo, e -> et.translate(e, "introductionDate", result));
			ValidationAssert.isPresent("discontinuationDate", 			jo, e -> et.translate(e, "discontinuationDate", result));
			ValidationAssert.isPresent("supportDiscontinuationDate",	jo, e -> et.translate(e, "supportDiscontinuationDate", result));
		}
		
		if(result.hasBusinessError()) {
			return result;
		}
		
		// The product is looked up only after the body is valid. A missing product is thrown, not
		// returned.
		ProductInstance pi = (ProductInstance) services.persistableService().findById(productId.getFullId());
		ValidationAssert.isNotNullBusinessObject(pi, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// A new formatter is made on each call; SimpleDateFormat instances keep parse state and
		// are not safe to share across threads. Text that does not match the day-month-year
		// pattern throws ParseException out of the handler.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		// The service takes the dates in this order: discontinuation, introduction, support
		// discontinuation. This differs from the order they are validated above.
		this.services.productInstanceService().updateProductDiscontinuationDate(pi, df.parse(jo.getString("discontinuationDate")),
				df.parse(jo.getString("introductionDate")), df.parse(jo.getString("supportDiscontinuationDate")));
		((SingleResult) result).setData(TransferUtils.toOperationData(pi));
		return result;
	}
	
	
	/**
	 * Set product master category
	 * 
	 * @param productId
	 * @param container
	 * @param categoryId
	 * @return
	 * @throws VLObjectNotFoundException 
	 */
	@RequestMapping(value = "{id}/masterCategory", method = RequestMethod.PUT, 
			produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setProductMasterCategory(
			@PathVariable(name="id") RestObjectFullId productId,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "c", required = true) RestObjectFullId categoryId
			) throws VLObjectNotFoundException {
		
		// The product is resolved first, then the category. The first missing one is thrown as
		// VLObjectNotFoundException.
		IOperationResult result = new SingleResult();
		
		// get product by id
		ProductInstance product = (ProductInstance) services.persistableService().findById(productId.getFullId());
		ValidationAssert.isNotNullBusinessObject(product, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// get category by id
		ObjectCategory cat = (ObjectCategory) services.persistableService().findById(categoryId.getFullId());
		// A product missing error has already thrown, so reaching this check means only the
		// category can be absent.
		ValidationAssert.isNotNullBusinessObject(cat, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// The service records the category as the product's master category. The response returns
		// the updated product.
		this.services.productInstanceService().setProductMasterCategory(product, cat);
		((SingleResult) result).setData(TransferUtils.toOperationData(product));
		return result;
	}
	
	/**
	 * Get categories
	 * @param id
	 * @param container
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	@GetMapping(value = "{id}/categories", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable categories(
			@PathVariable RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container) throws VLException, VLObjectNotFoundException {

		// This result only collects a possible not-found error. Success returns a separate page
		// built from the category list.
		IOperationResult result = new MultipleResult();
		
		// get product by id
		ProductInstance product = (ProductInstance) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(product, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// The categories are fetched in the context of the given container.
		List<ObjectCategory> cats = services.productInstanceService().getCategories(product, container);
		if (cats != null && !cats.isEmpty()) {
			// Builds a single page holding all categories and leaves out the fields named by
			// DEFAULT_EXCLUDE.
			return TransferUtils.toUniquePageResult(cats, TransferUtils.DEFAULT_EXCLUDE);
		}
		
		// Reached when the service gives null or an empty list. Both cases are reported the same
		// way.
		throw new VLNoContentMultipleResultException();
	}
	
	/**
	 * Remove product from category
	 * 
	 * @param id
	 * @param container
	 * @param categoryId
	 * @return
	 */
	@DeleteMapping(value = "{id}/categories/", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable removeFromCategories(
			@PathVariable RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "categoryId", required = true) RestObjectFullId categoryId) throws VLException, VLObjectNotFoundException {

		// Both the product and the category must exist before the removal, and each missing one is
		// thrown as not found.
		IOperationResult result = new SingleResult();
		
		// get product by id
		ProductInstance product = (ProductInstance) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(product, e -> {et.translate(e, null, result);});
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// get category by id
		ObjectCategory category = (ObjectCategory) services.persistableService().findById(categoryId.getFullId());
		ValidationAssert.isNotNullBusinessObject(category, e -> {et.translate(e, null, result);});
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		
		// The reply holds no product data, only a "Deleted" metadata entry marking success.
		this.services.productInstanceService().deleteFromCategory(product, category);
		((SingleResult) result).addMetaData("Deleted", "Ok");
		return result;
	}
	
	/**
	 * Add product to category
	 * 
	 * @param id
	 * @param container
	 * @param categoryId
	 * @param master
	 * @return
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@PutMapping(value = "{id}/categories/", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable addToCategories(
			@PathVariable RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "categoryId", required = true) RestObjectFullId categoryId,
			@RequestParam(name = "master", defaultValue = "false") boolean master)
					throws VLException, VLVetoException {

		// Unlike removeFromCategories, a missing product or category here is returned as errors in
		// the result, not thrown.
		IOperationResult result = new SingleResult();
		
		ProductInstance product = (ProductInstance) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(product, e -> {et.translate(e, null, result);});
		if(result.hasBusinessError()) {
			return result;
		}
		
		ObjectCategory category = (ObjectCategory) services.persistableService().findById(categoryId.getFullId());
		ValidationAssert.isNotNullBusinessObject(category, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			return result;
		}
		
		// master defaults to false when the parameter is left out. The last three arguments are
		// fixed here and do not come from the request.
		this.services.productInstanceService().addProductToCategory(product, category, master, null, null, "");
		((SingleResult) result).setData(TransferUtils.toOperationData(product));
		
		return result;
	}

}
