/*
 * Exposes REST endpoints under /api/contactable that read and change the contact mechanisms linked
 * to a contactable object. The contactable service from the services locator does the actual work.
 * Each handler first loads the contactable through the persistable service, and per-mechanism
 * routes also load the mechanism by its full id; a failed existence check is translated into the
 * request's result object and then raised as a VLObjectNotFoundException. Request bodies are
 * parsed as JSON, and their fields are checked with ValidationAssert, each failure being
 * translated into the same result, which is returned unsaved when it holds business errors.
 * Successful changes answer with a SingleResult holding the affected mechanism as operation data,
 * while the listing route builds page results.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.api.contact.PostalAddress;
import io.github.renbetra.core.model.api.contact.TelecomAddress;
import io.github.renbetra.core.model.api.contact.WebAddress;
import io.github.renbetra.core.model.people.ContactMechanismLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.aspect.SetBusinessData;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Handlers keep no request state in fields; each call builds its own result object, so the
 * injected collaborators are the only state the handlers share.
 */
@RestController
@RequestMapping(value = "/api/contactable")
public class ContactableServiceFacade
{
	/**
	 * One message serves every VLObjectNotFoundException thrown here, so a missing contactable and
	 * a missing mechanism produce the same text.
	 */
	private static final String NOT_FOUND = "Not found!";

	/**
	 * Copies a validation failure onto an IOperationResult; the second argument names the JSON
	 * field at fault, or is null when the failure concerns a whole looked-up object.
	 */
	@Autowired
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired
	@Qualifier("GeneralMessageSource")
	private MessageSource ms;

	/**
	 * Other services access.
	 */
	@Autowired
	CoreServicesLocator services;

	/**
	 * Get the contacts of a contactable.
	 *
	 * @param id
	 * @param role
	 *     To filter contact for specific role
	 * @param masterForRole
	 * @param fromDate
	 *     From which date we want an effective contact
	 * @param thruDate
	 *     To which date we want an effective contact
	 * @param container
	 *
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	@GetMapping(value = "{id}/contacts", produces = "application/json", consumes = "application/json")
	@ResponseBody
	@SetBusinessData(resultType = MultipleResult.class)
	public Serializable getContacts(
		@PathVariable(name = "id") RestObjectFullId id,
		@RequestParam(name = "role", required = false) String role,
		@RequestParam(name = "masterForRole", required = false, defaultValue = "true") boolean masterForRole,
		@RequestParam(value = "fromDate", required = false) @DateTimeFormat(pattern = "dd-MM-yyyy") Date fromDate,
		@RequestParam(value = "thruDate", required = false) @DateTimeFormat(pattern = "dd-MM-yyyy") Date thruDate,
		@RequestParam(name = "containerId", required = true) Container container)
		throws VLObjectNotFoundException
	{

		// Collects only the existence-check error; each branch below returns its own page result,
		// so this object is never sent back.
		IOperationResult result = new MultipleResult();
		// The full id from the path resolves to any persistable; the cast back to Persistable on
		// the next line is needed because ValidationAssert takes that type.
		IContactable contactable = (IContactable) services.persistableService().findById(id.getFullId());

		// The outcome is read from result, not from a return value, so the hasBusinessError test
		// must come after this call.
		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		// A missing contactable ends the request with an exception instead of an error body.
		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// The branch is picked from which filters were sent. Example: no role and no dates returns
		// every linked contact with its link data; role alone returns the master or all contacts
		// for that role; any date uses the effectivity query.
		boolean allContact = StringUtils.isEmpty(role) && fromDate == null && thruDate == null;
		if (allContact) {
			Map<ContactMechanism, ContactMechanismLink> contacts = services.contactableService()
					.getContactsWithLink(contactable, null);

			// Link fields such as role and dates are merged into each mechanism's data before
			// paging.
			return TransferUtils.toUniqueOperationDataPageResult(toDataWithLink(contacts));
		}

		// Only reached when the first test failed, and dates are still required to be absent, so a
		// role combined with a date falls through to the effectivity branch.
		boolean forRole = StringUtils.isNotEmpty(role) && fromDate == null && thruDate == null;
		if (forRole) {
			// masterForRole defaults to true, so a request carrying only role=X answers with a
			// one-element list holding the master contact for X.
			if(masterForRole) {
				List<ContactMechanism> res = new ArrayList<ContactMechanism>();
				ContactMechanism masterContact = services.contactableService().getMasterContact(contactable, role);
				res.add(masterContact);

				// This branch pages plain mechanisms, without the link fields the other role
				// branch adds.
				return TransferUtils.toUniquePageResult(res);
			}else {
				// With masterForRole=false every mechanism linked under the role is returned,
				// enriched with link data as in the unfiltered case.
				Map<ContactMechanism, ContactMechanismLink> contacts = services.contactableService()
						.getContactsWithLink(contactable, role);
				
				return TransferUtils.toUniqueOperationDataPageResult(toDataWithLink(contacts));
			}
		}

		// True whenever at least one bound was sent; a bound left out stays null, and role is
		// passed on even when empty.
		boolean effectiveForRole = fromDate != null || thruDate != null;
		if (effectiveForRole) {
			List<ContactMechanism> contacts = services.contactableService()
					.getContactEffectiveInDateForRole(contactable, fromDate, thruDate, role);

			// Effectivity results are paged as plain mechanisms, with no link fields merged.
			return TransferUtils.toUniquePageResult(contacts);
		}

		return null;
	}
	
	/**
	 * Add link data to CM and set.
	 * 
	 * @param contacts
	 * @return
	 */
	private List<OperationData> toDataWithLink(Map<ContactMechanism, ContactMechanismLink> contacts) {
		// Converts the map's keys, then pairs each converted entry with its mechanism again by
		// comparing the encoded full identifier against the entry's "id" attribute, because that
		// attribute is the only link between the two lists used here.
		List<OperationData> data = TransferUtils.toOperationData(new ArrayList(contacts.keySet()));
		
		// The nested scan makes entries times keys comparisons; three contacts give nine, and each
		// entry takes link fields from the key whose encoded id equals its own.
		for(OperationData d : data) {
			for(ContactMechanism cm : contacts.keySet()) {
				String id = TransferUtils.encodeFullIdentifier(cm.getFullIdentifier());
				// Each converted entry must carry an "id" attribute, or the equals call here
				// throws NullPointerException.
				if(d.getAttributes().get("id").equals(id)) {
					ContactMechanismLink link = contacts.get(cm);
					// Values come from the link rather than the mechanism, so role, label, comment
					// and dates describe how this contactable uses the contact.
					d.getAttributes().put("role", link.getContactMechanismRole());
					d.getAttributes().put("customLabel", link.getCustomLabel());
					d.getAttributes().put("comment", link.getComment());
					d.getAttributes().put("fromDate", link.getFromDate());
					d.getAttributes().put("thruDate", link.getThruDate());
				}
			}
		}
		// Returns the same converted list, now carrying the link fields.
		return data;
	}

	/**
	 * Set role
	 *
	 * @param id
	 * @param contactMechanismId
	 * @param role
	 * @param container
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/setRole", produces = "application/json", consumes = "application/json")
	@ResponseBody
	@SetBusinessData(resultType = SingleResult.class)
	public Serializable setRole(@PathVariable(name = "contactableId") RestObjectFullId id,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "role", required = true) String role,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLObjectNotFoundException {

		// Shared by both existence checks; the first failure throws, so at most one not-found
		// error is recorded.
		IOperationResult result = new SingleResult();
		IContactable contactable = (IContactable) services.persistableService().findById(id.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// The mechanism is looked up by its own full id, separately from the contactable.
		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// The response carries the mechanism loaded above, converted after the role call.
		services.contactableService().setRole(contactable, cm, role);
		result.setData(TransferUtils.toOperationData(cm));

		return result;
	}

	/**
	 * Set the postal address of a contact mechanism of a contactable.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/postal", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setPostalAddress(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container, @RequestBody String request)
			throws VLObjectNotFoundException, VLException {

		// Parsed before any lookup, so a body that json-lib cannot read as an object fails before
		// the existence checks run.
		JSONObject jo = JSONObject.fromObject(request);

		// Holds both not-found errors and the field-length errors below.
		IOperationResult result = new SingleResult();
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// Loaded only to confirm it exists; the update below is addressed by the path's full id,
		// not by this object.
		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// No check returns early, so a body with three over-long fields yields three errors, each
		// tied to its field name; every address field shares the 255-character cap.
		ValidationAssert.hasMaxLength("address1", jo, 255, (e) -> {
			et.translate(e, "address1", result);
		});
		ValidationAssert.hasMaxLength("address2", jo, 255, (e) -> {
			et.translate(e, "address2", result);
		});
		ValidationAssert.hasMaxLength("address3", jo, 255, (e) -> {
			et.translate(e, "address3", result);
		});
		ValidationAssert.hasMaxLength("city", jo, 255, (e) -> {
			et.translate(e, "city", result);
		});
		ValidationAssert.hasMaxLength("country", jo, 255, (e) -> {
			et.translate(e, "country", result);
		});
		ValidationAssert.hasMaxLength("district", jo, 255, (e) -> {
			et.translate(e, "district", result);
		});
		ValidationAssert.hasMaxLength("state", jo, 255, (e) -> {
			et.translate(e, "state", result);
		});
		ValidationAssert.hasMaxLength("postalCode", jo, 255, (e) -> {
			et.translate(e, "postalCode", result);
		});

		// Field errors come back as a normal response body, unlike the not-found cases above,
		// which throw.
		if (result.hasBusinessError()) {
			return result;
		}

		// optString yields an empty string for a missing key, so a field left out of the body
		// reaches the service as an empty string, not null.
		PostalAddress pa = new PostalAddress();
		pa.setAddress1(jo.optString("address1"));
		pa.setAddress2(jo.optString("address2"));
		pa.setAddress3(jo.optString("address3"));
		pa.setCity(jo.optString("city"));
		pa.setCountry(jo.optString("country"));
		pa.setPostalCode(jo.optString("postalCode"));
		pa.setDistrict(jo.optString("district"));
		pa.setState(jo.optString("state"));

		ContactMechanism cmec = services.contactableService().setPostalAddress(contactable,
				contactMechanismId.getFullId(), pa);
		// Data is built from the mechanism the service returns, not from cm loaded earlier.
		result.setData(TransferUtils.toOperationData(cmec));
		return result;
	}

	/**
	 * Set contact master for a role.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 * @throws VLValidationException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/setMasterForRole", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setMasterForRole(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLObjectNotFoundException, VLException, VLValidationException, VLVetoException {

		// Only existence errors land here; this route reads no request body.
		IOperationResult result = new SingleResult();
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// No role is sent from this handler; only the contactable, the mechanism's full id and the
		// flag true reach the service.
		ContactMechanism cmec = services.contactableService().setMasterContactForRole(contactable,
				contactMechanismId.getFullId(), true);
		// The response is built from the mechanism the service returns.
		result.setData(TransferUtils.toOperationData(cmec));
		return result;
	}

	/**
	 * Set the effectivity dates of a contact mechanism.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 * @throws VLValidationException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/setEffectivity", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setEffectivity(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container, @RequestBody String request)
			throws VLObjectNotFoundException, VLException, VLValidationException, VLVetoException {

		// The body is expected to hold optional fromDate and thruDate strings.
		JSONObject jo = JSONObject.fromObject(request);

		// The existence checks here name their callback parameter e1 so it does not clash with the
		// catch variable e further down.
		IOperationResult result = new SingleResult();
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e1) -> {
			et.translate(e1, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e1) -> {
			et.translate(e1, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// A missing key comes back as an empty string, which the blank checks below treat as no
		// bound, leaving that date null.
		String fromDate = jo.optString("fromDate");
		String thruDate = jo.optString("thruDate");

		Date from = null;
		Date thru = null;
		try {
			// Uses the same day-month-year pattern as the listing route's query dates; a local
			// instance keeps SimpleDateFormat, which is not thread-safe, from being shared across
			// concurrent requests.
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			if (StringUtils.isNotBlank(fromDate)) {
				from = df.parse(fromDate);
			}
			// Each bound is parsed independently, so sending only thruDate leaves from null.
			if (StringUtils.isNotBlank(thruDate)) {
				thru = df.parse(thruDate);
			}
		} catch (Exception e) {
			// unparseable dates are reported and nothing is saved
			et.translate(e, null, result);
			return result;
		}

		// Either bound may be null here, as when only fromDate was sent.
		ContactMechanism cmec = services.contactableService().setContactEffectivity(contactable,
				contactMechanismId.getFullId(), from, thru);
		result.setData(TransferUtils.toOperationData(cmec));
		return result;
	}

	/**
	 * Delete the postal address of a contact mechanism.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@DeleteMapping(value = "/{contactableId}/contacts/{contactMechanismId}/postal", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable deletePostalAddress(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLObjectNotFoundException, VLException {

		IOperationResult result = new SingleResult();
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// Both objects are verified first; the removal itself is addressed by the mechanism's full
		// id, and the returned mechanism is sent back.
		ContactMechanism cmec = services.contactableService().deletePostalAddress(contactable,
				contactMechanismId.getFullId());
		result.setData(TransferUtils.toOperationData(cmec));
		return result;
	}

	/**
	 * Will set the web contacts. Use the "add" flag to add web contacts and keep
	 * existing ones.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param add
	 * @param container
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/web", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setWebContacts(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "add", required = false, defaultValue = "false") boolean add,
			@RequestParam(name = "containerId", required = true) Container container, @RequestBody String request)
			throws VLObjectNotFoundException, VLException {

		// The body is expected to hold a webAddresses array of objects with title and webAddress.
		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();

		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// optJSONArray returns null when the key is missing or is not an array; in that case
		// nothing is saved and the result goes back with no data.
		JSONArray values = jo.optJSONArray("webAddresses");

		// Entries are gathered in a set, so they are only as distinct as WebAddress equality makes
		// them.
		Set<WebAddress> waddressess = new HashSet<>();
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				JSONObject webAddress = values.getJSONObject(i);

				// title and webAddress are both required and capped at 255 characters; all four
				// checks run before the error test, so every problem of one entry is reported
				// together.
				ValidationAssert.isPresent("title", webAddress, (e) -> {
					et.translate(e, "title", result);
				});
				ValidationAssert.isPresent("webAddress", webAddress, (e) -> {
					et.translate(e, "webAddress", result);
				});

				ValidationAssert.hasMaxLength("title", webAddress, 255, (e) -> {
					et.translate(e, "title", result);
				});
				ValidationAssert.hasMaxLength("webAddress", webAddress, 255, (e) -> {
					et.translate(e, "webAddress", result);
				});

				// The test runs once per entry: the first invalid entry ends the request and
				// entries accepted before it are dropped unsaved. For three entries where the
				// second lacks a title, only that error comes back and nothing is stored.
				if (result.hasBusinessError()) {
					return result;
				} else {
					WebAddress wa = new WebAddress();
					// getString is used only after both keys were asserted present above.
					wa.setTitle(webAddress.getString("title"));
					wa.setWebAddress(webAddress.getString("webAddress"));
					waddressess.add(wa);
				}
			}
			ContactMechanism cmec;
			// add=true keeps the existing web addresses and adds these; the default false hands
			// the set to setWebContacts, and an empty array sends an empty set.
			if (add) {
				cmec = services.contactableService().addWebContacts(contactableId.getFullId(),
						contactMechanismId.getFullId(), waddressess);
			} else {
				cmec = services.contactableService().setWebContacts(contactableId.getFullId(),
						contactMechanismId.getFullId(), waddressess);
			}
			// Data is set only inside this block, so a body without the array returns an empty
			// result.
			result.setData(TransferUtils.toOperationData(cmec));
		}

		return result;
	}

	/**
	 * Will set the telecom contacts. Use the "add" flag to add telecom contacts
	 * and keep existing ones.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @param add
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@PutMapping(value = "/{contactableId}/contacts/{contactMechanismId}/telecom", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable setTelecomContacts(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "add", required = false, defaultValue = "false") boolean add,
			@RequestBody String request) throws VLObjectNotFoundException, VLException {

		// The body is expected to hold a telecomAddresses array of objects with title,
		// countryCode, areaCode and telecomNumber.
		JSONObject jo = JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();

		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		JSONArray values = jo.getJSONArray("telecomAddresses");

		Set<TelecomAddress> telddressess = new HashSet<>();
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				JSONObject telecomAddress = values.getJSONObject(i);

				// title, countryCode and telecomNumber are required, while areaCode is optional
				// but still length-checked. Limits are 255 for title, 5 for country and area codes
				// and 100 for the number, so a six-character country code such as "123456" is
				// rejected.
				ValidationAssert.isPresent("title", telecomAddress, (e) -> {
					et.translate(e, "title", result);
				});
				ValidationAssert.isPresent("countryCode", telecomAddress, (e) -> {
					et.translate(e, "countryCode", result);
				});
				ValidationAssert.isPresent("telecomNumber", telecomAddress, (e) -> {
					et.translate(e, "telecomNumber", result);
				});

				ValidationAssert.hasMaxLength("title", telecomAddress, 255, (e) -> {
					et.translate(e, "title", result);
				});
				ValidationAssert.hasMaxLength("countryCode", telecomAddress, 5, (e) -> {
					et.translate(e, "countryCode", result);
				});
				ValidationAssert.hasMaxLength("areaCode", telecomAddress, 5, (e) -> {
					et.translate(e, "areaCode", result);
				});
				ValidationAssert.hasMaxLength("telecomNumber", telecomAddress, 100, (e) -> {
					et.translate(e, "telecomNumber", result);
				});

				// Same per-entry stop as the web route: if any entry fails, nothing is saved.
				if (result.hasBusinessError()) {
					return result;
				}

				// optString turns an omitted areaCode into an empty string.
				TelecomAddress ta = new TelecomAddress();
				ta.setTitle(telecomAddress.optString("title"));
				ta.setCountryCode(telecomAddress.optString("countryCode"));
				ta.setAreaCode(telecomAddress.optString("areaCode"));
				ta.setTelecomNumber(telecomAddress.optString("telecomNumber"));

				telddressess.add(ta);
			}

			ContactMechanism cmec;
			// add=true keeps the existing telecom addresses and adds these, otherwise the set is
			// passed to setTelecomContacts.
			if (add) {
				cmec = services.contactableService().addTelecomContacts(contactableId.getFullId(),
						contactMechanismId.getFullId(), telddressess);
			} else {
				cmec = services.contactableService().setTelecomContacts(contactableId.getFullId(),
						contactMechanismId.getFullId(), telddressess);
			}
			// The response is built from the mechanism the service returns after the change.
			result.setData(TransferUtils.toOperationData(cmec));
		}

		return result;
	}

	/**
	 * Get a contact mechanism of a contactable.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@GetMapping(value = "/{contactableId}/contacts/{contactMechanismId}", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable getContactMechanismByFullId(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container, @RequestBody(required = false) String request)
			throws VLObjectNotFoundException, VLException {

		JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();

		// The contactable is looked up only to confirm it exists.
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// The response is built from the mechanism found by its own full id, with no link data
		// merged.
		result.setData(TransferUtils.toOperationData(cm));
		return result;
	}

	/**
	 * Delete a contact mechanism of a contactable.
	 *
	 * @param contactableId
	 * @param contactMechanismId
	 * @param container
	 * @param request
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	@DeleteMapping(value = "/{contactableId}/contacts/{contactMechanismId}", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable deleteContactMechanism(@PathVariable(name = "contactableId") RestObjectFullId contactableId,
			@PathVariable(name = "contactMechanismId") RestObjectFullId contactMechanismId,
			@RequestParam(name = "containerId", required = true) Container container, @RequestBody(required = false) String request)
			throws VLObjectNotFoundException, VLException {

		JSONObject.fromObject(request);
		IOperationResult result = new SingleResult();

		// Both objects must exist before anything is deleted; either one missing throws before the
		// service is called.
		IContactable contactable = (IContactable) services.persistableService().findById(contactableId.getFullId());

		ValidationAssert.isNotNullBusinessObject((Persistable) contactable, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		ContactMechanism cm = (ContactMechanism) services.persistableService().findById(contactMechanismId.getFullId());
		ValidationAssert.isNotNullBusinessObject(cm, (e) -> {
			et.translate(e, null, result);
		});

		if (result.hasBusinessError()) {
			throw new VLObjectNotFoundException(NOT_FOUND);
		}

		// Deletion is addressed by the mechanism's full id on this contactable.
		services.contactableService().deleteContact(contactable, contactMechanismId.getFullId());

		// The response carries no data, only this metadata entry confirming the delete.
		result.addMetaData("Deleted", "OK");
		return result;
	}

}
