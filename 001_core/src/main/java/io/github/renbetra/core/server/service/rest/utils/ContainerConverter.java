/*
 * Spring converter from a containerId text to the Container it names: RestObjectFullId decodes the
 * Base64, and persistableService loads the object by the decoded full id.
 */
package io.github.renbetra.core.server.service.rest.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.service.CoreServicesLocator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

/**
 * Turns a containerId request parameter (Base64 of "oid:fqcn") into the Container it names.
 */
@Component
public class ContainerConverter implements Converter<String, Container> {

	@Autowired
	private CoreServicesLocator services;

	@Override
	public Container convert(String source) {
		// Text that is not Base64 throws IllegalArgumentException from the decoder; a null from
		// findById is returned as is.
		return (Container) services.persistableService().findById(new RestObjectFullId(source).getFullId());
	}
}
