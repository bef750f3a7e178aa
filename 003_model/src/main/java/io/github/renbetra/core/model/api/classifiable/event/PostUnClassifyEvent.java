/*
 * Event sent after an object has left a classification; it keeps the classification instance the
 * object was removed from, next to the subject and container held by the base event.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered after an object was removed from a classification.
 */
public class PostUnClassifyEvent extends VLServiceEvent {

	private final ClassificationInstance classification;

	public PostUnClassifyEvent(IClassifiable subject, ClassificationInstance classification, Container container) {
		// A subject that is not also a Persistable makes this cast throw ClassCastException.
		super((Persistable) subject, container);
		this.classification = classification;
	}

	public ClassificationInstance getClassification() {
		return classification;
	}
}
