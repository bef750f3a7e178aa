/*
 * Serves /api/folder over REST: most endpoints decode the Base64 folder id from the path, load the
 * folder through persistableService, call a folder, foldered or folder template service, and wrap
 * the outcome as SingleResult or MultipleResult data built by TransferUtils. The private folder
 * helper throws VLObjectNotFoundException when the id names nothing, so the services never receive
 * a null folder from it. List endpoints throw VLNoContentMultipleResultException rather than
 * return an empty list. Creation, deletion and population each run in their own new transaction,
 * with any surrounding one suspended.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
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
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing folder services: lookup by path or id, children, creation, deletion, population
 * from a folder template and the element or document masters a folder holds.
 */
@RestController
@RequestMapping("/api/folder")
public class FolderServiceFacade {

	/**
	 * Turns a failed null check into a business error on the given result; every lookup here reads
	 * that error back through hasBusinessError to decide whether to throw not found.
	 */
	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	/**
	 * Gives access to the persistable, folder, folder template and foldered services that every
	 * endpoint goes through.
	 */
	@Autowired
	CoreServicesLocator services;

	/**
	 * Get folder by its full path in the container
	 */
	@GetMapping(value = "byPath", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byPath(
			@RequestParam(name = "path", required = true) String path,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		// The result first only gathers a possible not-found error, and gets its data once the
		// folder is known.
		IOperationResult result = new SingleResult();
		Folder folder = services.folderService().getFolderByPath(container, path, false);
		// A null folder records a business error in result through the translator, which the next
		// check turns into VLObjectNotFoundException instead of returning empty data.
		ValidationAssert.isNotNullBusinessObject(folder, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		((SingleResult) result).setData(TransferUtils.toOperationData(folder));
		return result;
	}

	/**
	 * Get folder by id
	 */
	@GetMapping(value = "{id}", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable getById(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		// folder(id, result) throws before setData when the id names no object, so a wrong id
		// never produces an empty data answer.
		IOperationResult result = new SingleResult();
		((SingleResult) result).setData(TransferUtils.toOperationData(folder(id, result)));
		return result;
	}

	/**
	 * Create a folder with the given name in the folder
	 */
	@PostMapping(value = "{id}/children", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable createFolder(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "name", required = true) String name,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLException, VLVetoException, VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		// The new folder goes under the folder named by the path id, with an empty map as the last
		// argument; the response carries the created folder, not its parent.
		Folder created = services.folderService().createFolder(folder(id, result), name, new HashMap<>());
		((SingleResult) result).setData(TransferUtils.toOperationData(created));
		return result;
	}

	/**
	 * Get direct children of the folder
	 */
	@GetMapping(value = "{id}/children", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable children(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		// This MultipleResult only collects a possible lookup error and is then dropped; the
		// response is built afresh by toUniquePageResult.
		List<Folder> children = services.folderService().getChildrenOf(folder(id, new MultipleResult()));
		// A null or empty list ends in VLNoContentMultipleResultException; otherwise all children
		// go out as one page, e.g. three children give page 0, pageSize 3 and totalElements 3.
		if (children != null && !children.isEmpty()) {
			return TransferUtils.toUniquePageResult(children);
		}

		throw new VLNoContentMultipleResultException();
	}

	/**
	 * Delete an empty folder
	 */
	@DeleteMapping(value = "{id}", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable deleteFolder(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLException, VLVetoException, VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		// The folder is resolved before the service call, so an unknown id fails with not found
		// before deleteFolder is reached; the answer carries no data, only the Deleted metadata.
		services.folderService().deleteFolder(folder(id, result));
		((SingleResult) result).addMetaData("Deleted", "Ok");
		return result;
	}

	/**
	 * Create in the folder the sub folders of a folder template
	 */
	@PostMapping(value = "{id}/populate", produces = "application/json", consumes = "application/json")
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	@ResponseBody
	public Serializable populate(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "templateId", required = true) RestObjectFullId templateId,
			@RequestParam(name = "containerId", required = true) Container container)
			throws VLException, VLVetoException, VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		// The target folder is resolved before the template, so an unknown folder id is what gets
		// reported when both ids are wrong.
		Folder folder = folder(id, result);

		// The template is loaded by its decoded full id; the cast throws ClassCastException when
		// that id names an object of another class, while a null passes it and is caught by the
		// check below.
		FolderTemplate template = (FolderTemplate) services.persistableService().findById(templateId.getFullId());
		ValidationAssert.isNotNullBusinessObject(template, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		// The template goes to the service by its internal name, not as the loaded object; the
		// answer then holds the data of the target folder.
		services.folderTemplateService().populateFolderStructureFromTemplate(folder, template.getInternalName());
		((SingleResult) result).setData(TransferUtils.toOperationData(folder));
		return result;
	}

	/**
	 * Get element masters of the folder
	 */
	@GetMapping(value = "{id}/elements", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable elements(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "page", defaultValue = "0") int page,
			@RequestParam(name = "pageSize", defaultValue = "5") int pagesize) throws VLObjectNotFoundException {

		// The defaults give the first page of five elements; the cast of null picks the
		// PageRequest constructor whose third parameter is a String.
		return content(id, ElementMaster.class, new PageRequest(page, pagesize, (String) null));
	}

	/**
	 * Get document masters of the folder
	 */
	@GetMapping(value = "{id}/documents", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable documents(
			@PathVariable(name="id") RestObjectFullId id,
			@RequestParam(name = "containerId", required = true) Container container,
			@RequestParam(name = "page", defaultValue = "0") int page,
			@RequestParam(name = "pageSize", defaultValue = "5") int pagesize) throws VLObjectNotFoundException {

		// Same paging defaults as elements, but listing the DocumentMaster content of the folder.
		return content(id, DocumentMaster.class, new PageRequest(page, pagesize, (String) null));
	}

	/**
	 * Shared by elements and documents: resolves the folder, asks the foldered service for one
	 * page of content of the given class and copies it into a fresh MultipleResult; a null or
	 * empty page throws VLNoContentMultipleResultException instead.
	 */
	private <T extends IFoldered> Serializable content(RestObjectFullId id, Class<T> clazz, PageRequest pageRequest)
			throws VLObjectNotFoundException {
		MultipleResult result = new MultipleResult();
		PageResult pageresult = services.folderedService().getFolderContent(folder(id, result), clazz, pageRequest);
		if(pageresult == null || pageresult.isEmpty()) {
			throw new VLNoContentMultipleResultException();
		}

		// Sets the page content as data plus page, pageSize and totalElements metadata, e.g. page
		// 1 of size 5 out of 12 elements gives page 1, pageSize 5 and totalElements 12.
		TransferUtils.toOperationData(pageresult, result);
		return result;
	}

	/**
	 * The folder of the given id, not found when there is none.
	 */
	private Folder folder(RestObjectFullId id, IOperationResult result) throws VLObjectNotFoundException {
		// The cast throws ClassCastException when the id names an object that is not a Folder; a
		// null from findById passes the cast and is caught by the check below.
		Folder folder = (Folder) services.persistableService().findById(id.getFullId());
		ValidationAssert.isNotNullBusinessObject(folder, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}
		return folder;
	}
}
