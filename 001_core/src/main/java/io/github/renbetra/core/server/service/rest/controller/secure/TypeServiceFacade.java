/*
 * Serves /api/type with one lookup: the type at a logical path in the container, sent with its
 * attributes plus two links, its soft attribute definitions and, when it has one, its
 * initialisation rule. Data and links come from TransferUtils, so the definitions and the rule
 * appear as plain attribute maps, not as full operation data.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.typed.ISoftAttributesService;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.io.Serializable;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing type services.
 */
@RestController
@RequestMapping("/api/type")
public class TypeServiceFacade {

	/**
	 * Records a missing type as a business error on the result, which byPath reads back to decide
	 * whether to throw.
	 */
	@Autowired()
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	@Autowired
	CoreServicesLocator services;

	/**
	 * Supplies the soft attribute definitions of the type.
	 */
	@Autowired
	private ISoftAttributesService softAttributesService;

	/**
	 * Get type by its logical path, with its own soft attribute definitions and its initialisation
	 * rule as links
	 */
	@GetMapping(value = "byPath", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byPath(
			@RequestParam(name = "path", required = true) String path,
			@RequestParam(name = "containerId", required = true) Container container) throws VLObjectNotFoundException {

		IOperationResult result = new SingleResult();
		Type type = services.typeService().getTypeByLogicalPath(path, false, container);
		ValidationAssert.isNotNullBusinessObject(type, e -> et.translate(e, null, result));
		if(result.hasBusinessError()) {
			throw new VLObjectNotFoundException("Not found");
		}

		OperationData data = TransferUtils.toOperationData(type);
		// Each definition is reduced to its attribute map, so the link holds a list of maps with
		// no nested attributes or links of their own.
		data.getLinks().put("softAttributes", softAttributesService.getTypeAttributes(type, false).stream()
				.map(definition -> TransferUtils.toOperationData(definition).getAttributes()).collect(Collectors.toList()));
		// The rule is looked up with the container as well; without a rule the initialisationRule
		// key is absent from the links rather than null.
		InitialisationRule rule = services.typeService().getTypeInitialisationRule(type, container);
		if (rule != null) {
			data.getLinks().put("initialisationRule", TransferUtils.toOperationData(rule).getAttributes());
		}
		((SingleResult) result).setData(data);
		return result;
	}
}
