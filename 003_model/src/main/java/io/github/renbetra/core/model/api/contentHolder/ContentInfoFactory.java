/*
 * Static-only factory whose method returns a new ContentInfo wrapping the given primary content;
 * the private constructor blocks instances.
 */
package io.github.renbetra.core.model.api.contentHolder;

public class ContentInfoFactory
{

	private ContentInfoFactory() {
	}

	public static ContentInfo createContentInfo(ContentItemPrimary primaryContent) {
		ContentInfo contentInfo = new ContentInfo();
		contentInfo.setPrimaryContent(primaryContent);

		return contentInfo;
	}
}
