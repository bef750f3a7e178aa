/*
 * Event raised before a product catalog is created; the catalog is the subject passed to
 * VLServiceEvent along with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.shop.ProductCatalog;

public class PreCreateProductCatalogEvent extends VLServiceEvent {
	public PreCreateProductCatalogEvent(ProductCatalog subject, Container container) {
		super(subject, container);
	}
}
