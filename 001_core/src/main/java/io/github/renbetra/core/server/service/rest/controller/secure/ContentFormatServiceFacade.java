package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing content format services.
 */
@RestController
@RequestMapping("/api/contentFormat")
public class ContentFormatServiceFacade {

	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired
	CoreServicesLocator services;

	/**
	 * Get content format by one of its file extensions (case is ignored)
	 */
	@GetMapping(value = "byExtension", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byExtension(
			@RequestParam(name = "extension", required = true) String extension,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		ContentItemFormat format = services.contentHolderService().getContentFormatWithExtension(extension);
		ValidationAssert.isNotNullBusinessObject(format, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		((SingleResult) result).setData(TransferUtils.toOperationData(format));
		return result;
	}
}
