/*
 * Event raised after a product instance is created; the instance is the subject passed to
 * VLServiceEvent along with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.shop.ProductInstance;

public class PostCreateProductInstanceEvent extends VLServiceEvent {
	public PostCreateProductInstanceEvent(ProductInstance subject, Container container) {
		super(subject, container);
	}
}
