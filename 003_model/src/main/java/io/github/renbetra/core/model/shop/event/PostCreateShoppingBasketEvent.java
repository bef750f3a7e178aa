/*
 * Event raised after a shopping basket is created; any Persistable can be given as subject,
 * together with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCreateShoppingBasketEvent extends VLServiceEvent {

	public PostCreateShoppingBasketEvent(Persistable subject, Container container) {
		super(subject, container);
	}

}
