/*
 * Event raised before a shopping basket is cleaned; the basket is the subject passed to
 * VLServiceEvent with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.shop.ShoppingBasket;

public class PreCleanBasketEvent extends VLServiceEvent {
	public PreCleanBasketEvent(ShoppingBasket subject, Container container) {
		super(subject, container);
	}
}
