/*
 * Event sent before a category is updated; it carries only the subject and container of the base
 * event and marks the change by its class.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;

/**
 * Triggered before updating a category.
 */
public class PreUpdateObjectCategoryEvent extends VLServiceEvent {

	public PreUpdateObjectCategoryEvent(ObjectCategory subject, Container container) {
		super(subject, container);
	}
}
