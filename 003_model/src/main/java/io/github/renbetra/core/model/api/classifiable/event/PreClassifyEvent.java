/*
 * Event sent before an object is classified, so listeners see the target classification instance
 * and the requested date range while no link exists yet.
 */
package io.github.renbetra.core.model.api.classifiable.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

import java.util.Date;

/**
 * Triggered before classifying an object; the link does not exist yet.
 */
public class PreClassifyEvent extends VLServiceEvent {

	private final ClassificationInstance classification;

	/**
	 * Start of the requested period, stored as given: no null check and no ordering against
	 * thruDate is made here.
	 */
	private final Date fromDate;

	private final Date thruDate;

	public PreClassifyEvent(IClassifiable subject, ClassificationInstance classification, Date fromDate,
			Date thruDate, Container container) {
		// The subject is cast to Persistable for the base event; an IClassifiable that is not one
		// throws ClassCastException.
		super((Persistable) subject, container);
		this.classification = classification;
		this.fromDate = fromDate;
		this.thruDate = thruDate;
	}

	public ClassificationInstance getClassification() {
		return classification;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getThruDate() {
		return thruDate;
	}
}
