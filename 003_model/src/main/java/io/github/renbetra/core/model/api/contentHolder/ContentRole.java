/*
 * Enumerates the two content roles, primary and attachment.
 */
package io.github.renbetra.core.model.api.contentHolder;

public enum ContentRole
{
	PRIMARY, ATTACHMENT
}
