/*
 * Joins the content-holder and iterated contracts into one type that adds no members of its own.
 */
package io.github.renbetra.core.model.api.contentHolder;

import io.github.renbetra.core.model.api.version.IIterated;

public interface IIteratedContentHolder extends IContentHolder, IIterated {}
