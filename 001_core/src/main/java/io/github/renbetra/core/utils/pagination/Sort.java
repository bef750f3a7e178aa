package io.github.renbetra.core.utils.pagination;

import java.util.Arrays;
import java.util.List;

/**
 * Orders by one or more property paths (for example "persistenceInfo.createDate") in one
 * direction.
 */
public class Sort
{
	private final Direction direction;

	private final List<String> properties;

	public Sort(Direction direction, String... properties)
	{
		this.direction = direction;
		this.properties = Arrays.asList(properties);
	}

	public Direction getDirection()
	{
		return direction;
	}

	public List<String> getProperties()
	{
		return properties;
	}
}
