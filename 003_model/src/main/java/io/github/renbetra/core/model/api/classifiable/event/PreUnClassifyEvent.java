/*
 * Event sent before an object leaves a classification, carrying the classification instance and
 * the link between them that is about to be deleted, so listeners can still read it.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Triggered before an object is removed from a classification; carries the link to delete.
 */
public class PreUnClassifyEvent extends VLServiceEvent {

	private final ClassificationInstance classification;

	/**
	 * Declared with wildcards, so any link class fits, and role values read through it come back
	 * without a concrete type.
	 */
	private final ObjectToObjectLink<?, ?> link;

	public PreUnClassifyEvent(IClassifiable subject, ClassificationInstance classification,
			ObjectToObjectLink<?, ?> link, Container container) {
		super((Persistable) subject, container);
		this.classification = classification;
		this.link = link;
	}

	public ClassificationInstance getClassification() {
		return classification;
	}

	public ObjectToObjectLink<?, ?> getLink() {
		return link;
	}
}
