/*
 * Serves /api/identification: reads, adds and marks as master the identifications attached to an
 * object that implements IMultiIdentifiable. The identified object and each identification type
 * are loaded by their Base64 full ids through persistableService in the private identifiable and
 * type helpers, which throw VLObjectNotFoundException when nothing is found, and the
 * identification service does the reading and writing. Reads answer with SingleResult data or one
 * unique page; setMaster and add run in their own new transaction, setMaster answering with the
 * master read back after the change and add with what the service returns for the new
 * identification.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.api.multiIdentifiable.Identification;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IMultiIdentifiableService;
import io.github.renbetra.core.server.service.rest.exception.IllegalRestArgumentException;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
import io.github.renbetra.core.server.service.rest.utils.MandatoryRestObjectFullIdConverter;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.io.Serializable;
import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing the identifications of multi-identifiable objects. The id of the paths names
 * the identified object; an identification type is named by typeId.
 */
@RestController
@RequestMapping("/api/identification")
public class MultiIdentifiableServiceFacade {

	/**
	 * Turns a failed null or presence check into a business error on the given result; each check
	 * is followed by hasBusinessError to decide whether to throw.
	 */
	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	/**
	 * Source of the persistable service that loads objects, types and identifications by full id.
	 */
	@Autowired
	CoreServicesLocator services;

	/**
	 * Reads the identifications of an object and sets or adds them.
	 */
	@Autowired
	private IMultiIdentifiableService multiIdentifiableService;

	/**
	 * Decodes the typeId found in the add request body, which Spring does not bind as a parameter;
	 * a malformed value throws IllegalRestArgumentException.
	 */
	private @Autowired MandatoryRestObjectFullIdConverter idConverter;

	/**
	 * Get all identifications of the object
	 */
	@GetMapping(value = "{id}/all", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable all(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		// A throwaway SingleResult holds only a possible lookup error; the list goes out as one
		// page, e.g. two identifications give page 0, pageSize 2 and totalElements 2, and none
		// give VLNoContentMultipleResultException.
		List<Identification> ids = multiIdentifiableService.identifications(identifiable(id, new SingleResult()));
		if (ids != null && !ids.isEmpty()) {
			return TransferUtils.toUniquePageResult(ids);
		}

		throw new VLNoContentMultipleResultException();
	}

	/**
	 * Get the master identification of the object, of the master identification type
	 */
	@GetMapping(value = "{id}/master", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable master(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "typeId", required = true) RestObjectFullId typeId,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		// Delegates with the same arguments, so /master and /masterForType answer alike.
		return masterForType(id, typeId, container);
	}

	/**
	 * Get the master identification of the object for the given type
	 */
	@GetMapping(value = "{id}/masterForType", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable masterForType(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "typeId", required = true) RestObjectFullId typeId,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		// The object is resolved before the type, and each helper throws on its own miss, so only
		// a null master identification reaches the check below.
		Identification identification = multiIdentifiableService.masterIdentification(identifiable(id, result), type(typeId, result));
		ValidationAssert.isNotNullBusinessObject(identification, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		((SingleResult) result).setData(TransferUtils.toOperationData(identification));
		return result;
	}

	/**
	 * Make the given identification the master one of its type
	 */
	@PutMapping(value = "{id}/master", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable setMaster(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "identificationId", required = true) RestObjectFullId identificationId,
			@RequestParam(name = "typeId", required = true) RestObjectFullId typeId,
			@RequestParam(name = "containerId", required = true) Container container) throws VLException, VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		IMultiIdentifiable identifiable = identifiable(id, result);
		Type type = type(typeId, result);
		// Object and type are resolved first and their helpers throw on a miss, so the check below
		// only concerns the identification loaded here by its own full id.
		Identification identification = (Identification) services.persistableService().findById(identificationId.getFullId());
		ValidationAssert.isNotNullBusinessObject(identification, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		// After setting, the master is read back from the service rather than taken from the given
		// identification, so the answer shows what the service holds.
		multiIdentifiableService.setMasterIdentification(identifiable, identification, type);
		((SingleResult) result).setData(TransferUtils.toOperationData(multiIdentifiableService.masterIdentification(identifiable, type)));
		return result;
	}

	/**
	 * Add an identification to the object: its value, the id of its type and whether it is the
	 * master one
	 */
	@PostMapping(value = "{id}", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable add(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestBody String request) throws VLException, VLObjectNotFoundException {

		// The body is parsed with json-lib; text that is not a JSON object fails in fromObject,
		// before any lookup.
		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();
		// Both checks run before the throw, so a body missing both keys records two errors; the
		// object is only looked up once both keys are present.
		ValidationAssert.isPresent("identification", jo, e -> et.translate(e, "identification", result));
		ValidationAssert.isPresent("typeId", jo, e -> et.translate(e, "typeId", result));
		if(result.hasBusinessError()) {
			throw new IllegalRestArgumentException("Missing values");
		}

		IMultiIdentifiable identifiable = identifiable(id, result);
		Identification identification = new Identification();
		identification.setIdentification(jo.getString("identification"));
		// The identified side is stored as the object's full identifier string, which needs the
		// cast to Persistable.
		identification.setIdentified(((Persistable) identifiable).getFullIdentifier());
		// optBoolean gives false when master is absent or not a boolean, so a body without it adds
		// a non-master identification.
		identification.setMaster(jo.optBoolean("master"));
		// typeId in the body is Base64 text decoded by idConverter, then loaded through type,
		// which throws not found when it names nothing; the type is stored as a type info built by
		// TypeInfoFactory.
		identification.setTypeInfo(TypeInfoFactory.createTypeInfo(type(idConverter.convert(jo.getString("typeId")), result)));

		((SingleResult) result).setData(TransferUtils.toOperationData(multiIdentifiableService.addIdentification(identifiable, identification, false)));
		return result;
	}

	/**
	 * Loads the object by decoded full id; an object that is not IMultiIdentifiable fails the cast
	 * with ClassCastException, while a null passes it and becomes VLObjectNotFoundException.
	 */
	private IMultiIdentifiable identifiable(RestObjectFullId id, IOperationResult result) throws VLObjectNotFoundException {
		IMultiIdentifiable identifiable = (IMultiIdentifiable) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(identifiable, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		return identifiable;
	}

	/**
	 * Same pattern as identifiable, for the Type that names an identification type.
	 */
	private Type type(RestObjectFullId typeId, IOperationResult result) throws VLObjectNotFoundException {
		Type type = (Type) services.persistableService().findById(typeId.getFullId());
		ValidationAssert.isNotNullBusinessObject(type, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		return type;
	}
}
