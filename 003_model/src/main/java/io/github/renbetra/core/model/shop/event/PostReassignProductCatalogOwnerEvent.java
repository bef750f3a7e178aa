/*
 * Event raised after a product catalog's owner is reassigned; the catalog as subject and the
 * container are handed to VLServiceEvent.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.shop.ProductCatalog;

public class PostReassignProductCatalogOwnerEvent extends VLServiceEvent {
	public PostReassignProductCatalogOwnerEvent(ProductCatalog subject, Party refreshedowner, Container container) {
		super(subject, container);
	}
}
