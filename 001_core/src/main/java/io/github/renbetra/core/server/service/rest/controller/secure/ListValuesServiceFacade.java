/*
 * Serves /api/listValues with one lookup: the list values stored under an enumeration key for a
 * container, read in a locale built from the locale parameter and sent all together as one page.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.server.service.local.api.utils.IListValuesService;
import io.github.renbetra.core.server.service.rest.exception.VLNoContentMultipleResultException;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Facade providing list values (enumerations) services.
 */
@RestController
@RequestMapping("/api/listValues")
public class ListValuesServiceFacade {

	/**
	 * Reads list values by key, container, locale and whether parent items are included.
	 */
	@Autowired
	private IListValuesService listValuesService;

	/**
	 * Get the values of a list by its name, in the locale when some have it
	 */
	@GetMapping(value = "byName", produces = "application/json", consumes = "application/json")
	@ResponseBody
	public Serializable byName(
			@RequestParam(name = "enumerationKey", required = true) String enumerationKey,
			@RequestParam(name = "includeParentItems", defaultValue = "true") boolean includeParentItems,
			@RequestParam(name = "locale", defaultValue = "en") String locale,
			@RequestParam(name = "containerId", required = true) Container container) throws VLException, VLVetoException {

		// The locale text goes to the Locale constructor as a language, so the default "en" asks
		// for English values; includeParentItems defaults to true.
		List<ListValues> values = listValuesService.getValuesByName(enumerationKey, container, new Locale(locale), includeParentItems);
		// Null or empty values end in VLNoContentMultipleResultException; otherwise e.g. four
		// values give page 0, pageSize 4 and totalElements 4.
		if (values != null && !values.isEmpty()) {
			return TransferUtils.toUniquePageResult(values);
		}

		throw new VLNoContentMultipleResultException();
	}
}
