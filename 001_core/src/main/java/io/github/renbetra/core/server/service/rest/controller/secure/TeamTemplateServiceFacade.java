package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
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
 * Facade providing team template services.
 */
@RestController
@RequestMapping("/api/teamTemplate")
public class TeamTemplateServiceFacade {

	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired
	CoreServicesLocator services;

	/**
	 * Get team template by its internal name, in the container or its parents
	 */
	@GetMapping(value = "byName", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byName(
			@RequestParam(name = "name", required = true) String name,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException, VLException {

		IOperationResult result = new SingleResult();
		ContainerTeamTemplate template = services.teamTemplateService().getTeamTemplateByName(name, container);
		ValidationAssert.isNotNullBusinessObject(template, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		((SingleResult) result).setData(TransferUtils.toOperationData(template));
		return result;
	}
}
