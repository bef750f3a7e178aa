package io.github.renbetra.core.server.service.rest.utils;

import io.github.renbetra.core.utils.ObjectIdentifierUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An object identifier as REST paths carry it: the full identifier (oid:className) in Base64.
 */
public class RestObjectFullId
{
	private final String originaleEncoded;

	private final String fullId;

	/**
	 * @param encoded
	 *        the Base64 form; IllegalArgumentException when it is not Base64
	 */
	public RestObjectFullId(String encoded)
	{
		this.originaleEncoded = encoded;
		this.fullId = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}

	/**
	 * The decoded full identifier, oid:className.
	 */
	public String getFullId()
	{
		return fullId;
	}

	/**
	 * The Base64 form received.
	 */
	public String getOriginaleEncoded()
	{
		return originaleEncoded;
	}

	public Long getLongId()
	{
		return ObjectIdentifierUtils.getId(fullId);
	}

	@SuppressWarnings("rawtypes")
	public Class getDomain()
	{
		return ObjectIdentifierUtils.getDomainClassOf(fullId);
	}

	@Override
	public String toString()
	{
		return fullId;
	}
}
