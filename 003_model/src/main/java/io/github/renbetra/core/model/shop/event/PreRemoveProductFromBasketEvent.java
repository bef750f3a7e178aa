/*
 * Event raised before a product is removed from a basket, exposing the product instance through
 * getPi.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.ShoppingBasket;

public class PreRemoveProductFromBasketEvent extends VLServiceEvent {

	private ProductInstance pi;

	public PreRemoveProductFromBasketEvent(ProductInstance subject, ShoppingBasket ba, Container container) {
		super(subject, container);
		// pi starts as the subject itself, so getPi returns the subject until setPi replaces it.
		this.pi = subject;
	}

	public ProductInstance getPi() {
		return pi;
	}

	public void setPi(ProductInstance pi) {
		this.pi = pi;
	}
}
