/*
 * Declares lookups for stored content: the content info of a holder, the format of a primary
 * content item, and the mapping between formats and file extensions in both directions.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;

import java.util.List;

/**
 * Content of content holders and content formats.
 */
public interface IContentHolderRepository {

	ContentInfo getContentInfo(IContentHolder contentHolder);

	ContentItemFormat getContentFormat(ContentItemPrimary contentItem);

	/**
	 * A format can carry several extensions.
	 */
	List<String> getExtensions(ContentItemFormat contentItemFormat);

	ContentItemFormat getContentItemFormatWithExtension(String extension);
}
