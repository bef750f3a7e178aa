/*
 * Contract for entities holding a ContentInfo, with a default accessor reaching the primary
 * content.
 */
package io.github.renbetra.core.model.api.contentHolder;

public interface IContentHolder
{
	public static final String CONTENT_INFO_ATTRIBUTE_NAME = "contentInfo";

	public abstract ContentInfo getContentInfo();

	public abstract void setContentInfo(ContentInfo contentInfo);

	/**
	 * A null ContentInfo makes this method throw NullPointerException.
	 */
	public default ContentItemPrimary getPrimaryContent() {
		// Any exception from this first read becomes a NullPointerException with a fixed message;
		// on success the value is read again and returned.
		try {
			getContentInfo().getPrimaryContent();
		}
		catch(Exception e) {
			throw new NullPointerException("Entity must be loaded or fetched before accessing it");
		}
		return getContentInfo().getPrimaryContent();
	}
}
