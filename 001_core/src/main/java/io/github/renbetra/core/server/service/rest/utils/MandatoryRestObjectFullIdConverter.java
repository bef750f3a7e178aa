package io.github.renbetra.core.server.service.rest.utils;

import io.github.renbetra.core.server.service.rest.exception.IllegalRestArgumentException;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

/**
 * Reads a mandatory {@link RestObjectFullId}: the text must be the Base64 of oid:className naming
 * a known class, otherwise IllegalRestArgumentException (answered 400).
 */
@Component
public class MandatoryRestObjectFullIdConverter implements Converter<String, RestObjectFullId>
{
	@Override
	public RestObjectFullId convert(String source)
	{
		try
		{
			RestObjectFullId id = new RestObjectFullId(source);
			id.getLongId();
			id.getDomain();
			return id;
		}
		catch (RuntimeException e)
		{
			throw new IllegalRestArgumentException("Invalid object identifier: " + source, e);
		}
	}
}
