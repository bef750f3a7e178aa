/*
 * Lets an entity expose and replace its ThumbInfo value.
 */
package io.github.renbetra.core.model.api.thumb;

public interface IThumbed
{
	ThumbInfo getThumbInfo();

	void setThumbInfo(ThumbInfo thumbInfo);
}
