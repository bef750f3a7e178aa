/*
 * Event sent after a category is updated; like the delete event it holds no state of its own, so
 * its class alone marks which change happened.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;

/**
 * Triggered after updating a category.
 */
public class PostUpdateObjectCategoryEvent extends VLServiceEvent {

	public PostUpdateObjectCategoryEvent(ObjectCategory subject, Container container) {
		super(subject, container);
	}
}
