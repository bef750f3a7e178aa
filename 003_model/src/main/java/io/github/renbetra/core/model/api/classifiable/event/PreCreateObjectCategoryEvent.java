/*
 * Event sent before a category is created, giving listeners the category about to be stored, its
 * container and the type it will have.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;

/**
 * Triggered before creating a category of the given type.
 */
public class PreCreateObjectCategoryEvent extends VLServiceEvent {

	/**
	 * Type chosen for the new category, fixed at construction.
	 */
	private final Type type;

	public PreCreateObjectCategoryEvent(ObjectCategory subject, Type type, Container container) {
		super(subject, container);
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
