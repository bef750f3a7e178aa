package io.github.renbetra.core.server.service.rest.utils;

import org.apache.commons.lang.StringUtils;

/**
 * An optional {@link RestObjectFullId} request parameter: a blank value means none. Spring builds
 * it from the parameter text through the String constructor.
 */
public class OptionalRestObjectFullId
{
	private final RestObjectFullId id;

	public OptionalRestObjectFullId(String encoded)
	{
		this.id = StringUtils.isBlank(encoded) ? null : new RestObjectFullId(encoded);
	}

	public boolean isPresent()
	{
		return id != null;
	}

	/**
	 * The decoded full identifier, or null when absent.
	 */
	public String getFullId()
	{
		return id == null ? null : id.getFullId();
	}
}
