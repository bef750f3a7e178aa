package io.github.renbetra.core.utils.pagination;

import java.util.Collections;
import java.util.List;

/**
 * One page of a query result, with the request that produced it and the total number of
 * elements the query matches.
 */
@SuppressWarnings("rawtypes")
public class PageResult
{
	/**
	 * Shared empty result.
	 */
	public static final PageResult DEFAULT = new PageResult(Collections.emptyList(), PageRequest.DEFAULT, 0L);

	private List content;

	private final PageRequest pageRequest;

	private final long totalElements;

	public PageResult(List<?> content, PageRequest pageRequest, Long total)
	{
		this.content = content;
		this.pageRequest = pageRequest;
		this.totalElements = total;
	}

	public List getContent()
	{
		return content;
	}

	public void setContent(List content)
	{
		this.content = content;
	}

	public boolean isEmpty()
	{
		return content == null || content.isEmpty();
	}

	public long getTotalElements()
	{
		return totalElements;
	}

	public int getPage()
	{
		return pageRequest.getPage();
	}

	public int getSize()
	{
		return pageRequest.getSize();
	}
}
