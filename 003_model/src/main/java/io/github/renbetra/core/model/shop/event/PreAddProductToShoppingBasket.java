/*
 * Event raised before a product is added to a basket, carrying the product instance and quantity
 * besides the subject and container it hands to VLServiceEvent.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.shop.ProductInstance;

public class PreAddProductToShoppingBasket extends VLServiceEvent {

	private ProductInstance pi;

	private long quantity;

	public PreAddProductToShoppingBasket(Persistable subject, ProductInstance pi, long quantity, Container container) {
		super(subject, container);
		this.pi = pi;
		// Quantity is stored as given with no check, and both values stay changeable through the
		// setters.
		this.quantity = quantity;
	}

	public ProductInstance getPi() {
		return pi;
	}

	public void setPi(ProductInstance pi) {
		this.pi = pi;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
}
