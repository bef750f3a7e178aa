/*
 * Event sent before a category is deleted; it holds no state beyond the base event, so its class
 * alone tells listeners the category is about to go.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;

/**
 * Triggered before deleting a category.
 */
public class PreDeleteObjectCategoryEvent extends VLServiceEvent {

	public PreDeleteObjectCategoryEvent(ObjectCategory subject, Container container) {
		super(subject, container);
	}
}
