/*
 * Event raised after a product instance's discontinuation is updated; the instance is the subject
 * passed to VLServiceEvent with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.shop.ProductInstance;

public class PostUpdateProductInstanceDiscontinuationEvent extends VLServiceEvent {

	public PostUpdateProductInstanceDiscontinuationEvent(ProductInstance subject, Container container) {
		super(subject, container);
	}

}
