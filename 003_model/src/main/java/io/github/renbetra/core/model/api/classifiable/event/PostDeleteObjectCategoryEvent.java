/*
 * Event sent after a category is deleted; it adds no state, so listeners tell it apart from the
 * other category events only by its class.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;

/**
 * Triggered after deleting a category.
 */
public class PostDeleteObjectCategoryEvent extends VLServiceEvent {

	public PostDeleteObjectCategoryEvent(ObjectCategory subject, Container container) {
		super(subject, container);
	}
}
