package io.github.renbetra.core.utils.pagination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Which page of a query to read: page number (from 0), page size, sort orders and an optional
 * filter (a QueryDSL predicate or an MVEL expression string, depending on the query).
 */
public class PageRequest
{
	public static final int DEFAULT_SIZE = 10;

	/**
	 * Shared default: first page of DEFAULT_SIZE elements, unsorted. Do not modify it.
	 */
	public static final PageRequest DEFAULT = new PageRequest(0, DEFAULT_SIZE, (List<Sort>) null);

	private int page;

	private int size;

	private List<Sort> sort;

	private Object predicate;

	/**
	 * @param sort
	 *        null, or comma separated properties optionally ending with the direction, for example
	 *        "name" or "name,desc" (ascending by default)
	 */
	public PageRequest(int page, int size, String sort)
	{
		this(page, size, parseSort(sort));
	}

	public PageRequest(int page, int size, List<Sort> sort)
	{
		this.page = page;
		this.size = size;
		this.sort = sort;
	}

	/**
	 * A new request with the default values.
	 */
	public static PageRequest pageRequest()
	{
		return new PageRequest(0, DEFAULT_SIZE, (List<Sort>) null);
	}

	private static List<Sort> parseSort(String sort)
	{
		if (StringUtils.isBlank(sort))
		{
			return null;
		}
		List<String> properties = new ArrayList<>(Arrays.asList(StringUtils.split(sort, ',')));
		Direction direction = Direction.ASC;
		String last = properties.get(properties.size() - 1).trim();
		if (properties.size() > 1 && (last.equalsIgnoreCase("asc") || last.equalsIgnoreCase("desc")))
		{
			direction = Direction.valueOf(last.toUpperCase());
			properties.remove(properties.size() - 1);
		}
		List<Sort> sorts = new ArrayList<>();
		sorts.add(new Sort(direction, StringUtils.stripAll(properties.toArray(new String[0]))));
		return sorts;
	}

	/**
	 * Index of the first element of the page.
	 */
	public long getOffset()
	{
		return (long) page * size;
	}

	public int getPage()
	{
		return page;
	}

	public int getSize()
	{
		return size;
	}

	public List<Sort> getSort()
	{
		return sort;
	}

	public void setSort(List<Sort> sort)
	{
		this.sort = sort;
	}

	public Object getPredicate()
	{
		return predicate;
	}

	public void setPredicate(Object predicate)
	{
		this.predicate = predicate;
	}

	public static class Builder
	{
		private int page;

		private int size = DEFAULT_SIZE;

		public Builder page(int page)
		{
			this.page = page;
			return this;
		}

		public Builder size(int size)
		{
			this.size = size;
			return this;
		}

		public PageRequest build()
		{
			return new PageRequest(page, size, (List<Sort>) null);
		}
	}
}
