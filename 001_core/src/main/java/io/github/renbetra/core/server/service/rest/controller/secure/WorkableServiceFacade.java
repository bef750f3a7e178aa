/*
 * REST endpoints under /api/workable check objects in and out, undo a checkout, and fetch the
 * original copy of a working copy. Each method loads the object by the full id from the path. If
 * the object is missing, the translator records a business error, and then
 * VLObjectNotFoundException is thrown, so the result with the error is never returned. Type and
 * working-copy checks run before the workable service is called. The result carries either
 * transfer data for the resulting object or a metadata entry. The three POST endpoints each run in
 * a new transaction, and checkin and checkout are also marked @RevisionControlled.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.aspect.RevisionControlled;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLInvalidObjectIdentiferException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/workable/")
public class WorkableServiceFacade
{
	@Autowired @Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;
	
	@Autowired @Qualifier("GeneralMessageSource")
	private MessageSource ms;
	
	@Autowired
	CoreServicesLocator services;
	
	/**
	 * Only a working copy can be checked in; the response describes the checked-in object reloaded
	 * by the id that the service returns.
	 */
	@ResponseBody
	@PostMapping(value = "/{id}/checkin", produces = "application/json", consumes = "application/json")
	@RevisionControlled
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public Serializable checkin(@PathVariable(name = "id") RestObjectFullId id, @RequestBody String request, @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException, VLVetoException, VLException
	{
		IOperationResult result = new SingleResult();
		
		Persistable persistable = (Persistable) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(persistable, (e) -> { et.translate(e, null, result); });
		// The error is recorded on the result but is then raised as an exception, so callers see a
		// not-found failure instead of a business error.
		if(result.hasBusinessError())
			throw new VLObjectNotFoundException("Not found");
		
		// The instanceof test guards the casts to IWorkable below; any other object is rejected
		// with VLInvalidObjectIdentiferException.
		if(persistable instanceof IWorkable) {
			if(!((IWorkable) persistable).isWorkingCopy()) {
				throw new VLVetoException("Can only checkin working copy");
			}
			
			// A fixed comment string is passed, and the service returns the full id of the
			// checked-in object as a String, which must be looked up again to build the response.
			String fullIds = services.workableService().checkin((IWorkable) persistable, "No checkin comment");
			IWorkable checkedin = (IWorkable) services.persistableService().findById(fullIds);
			OperationData d = TransferUtils.toOperationData((Persistable) checkedin);
			result.setData(d);
			return result;
		} else {
			throw new VLInvalidObjectIdentiferException("Invalid object, a workable was expected!");
		}
		
	}
	
	/**
	 * Checkout performs no working-copy check; it returns transfer data for the workable that the
	 * service returns.
	 */
	@ResponseBody
	@PostMapping(value = "/{id}/checkout", produces = "application/json", consumes = "application/json")
	@RevisionControlled
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public Serializable checkout(@PathVariable(name = "id") RestObjectFullId id, @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException, VLException, VLVetoException
	{
		IOperationResult result = new SingleResult();
		
		Persistable found = (Persistable) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(found, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError())
			throw new VLObjectNotFoundException("Not found");
		
		// The type is checked before the cast, matching checkin.
		if(!(found instanceof IWorkable))
			throw new VLInvalidObjectIdentiferException("Invalid object, a workable was expected!");
		IWorkable persistable = (IWorkable) found;
		
		IWorkable checkedOut = services.workableService().checkout(persistable);
		
		OperationData d = TransferUtils.toOperationData((Persistable) checkedOut);
		result.setData(d);
		return result;
	}
	
	
	@ResponseBody
	@PostMapping(value = "/{id}/undoCheckout", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public Serializable undoCheckout(@PathVariable(name = "id") RestObjectFullId id, @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException, VLException, VLVetoException
	{
		IOperationResult result = new SingleResult();
		
		IWorkable persistable = (IWorkable) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject((Persistable) persistable, (e) -> { et.translate(e, null, result); });
		
		if(result.hasBusinessError())
			throw new VLObjectNotFoundException("Not found");
		
		// Undo is only allowed on a working copy; any other workable is vetoed.
		if(!persistable.isWorkingCopy()) {
			throw new VLVetoException("Not a working copy");
		}
		
		services.workableService().undoCheckout(persistable);
		// No data is set; the outcome is reported only through this metadata entry.
		result.addMetaData("undoCheckout", "Ok");
		return result;
	}
	
	@ResponseBody
	@GetMapping(value = "/{id}/originalCopy", produces = "application/json", consumes = "application/json")
	public Serializable originalCopy(@PathVariable(name = "id") RestObjectFullId wcid, @RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException, VLException, VLVetoException
	{
		IOperationResult result = new SingleResult();
		
		IWorkable persistable = (IWorkable) services.persistableService().findById(wcid.getFullId());
		ValidationAssert.isNotNullBusinessObject((Persistable) persistable, (e) -> { et.translate(e, null, result); });
		if(result.hasBusinessError())
			throw new VLObjectNotFoundException("Not found");
		
		// The same working-copy rule as undoCheckout applies, so passing a non-working copy raises
		// VLVetoException.
		if(!persistable.isWorkingCopy()) {
			throw new VLVetoException("Not a working copy");
		}
		
		IWorkable oc = services.workableService().originalCopy(persistable);
		
		OperationData d = TransferUtils.toOperationData((Persistable) oc);
		result.setData(d);
		return result;
	}
}
