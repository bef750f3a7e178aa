/*
 * Event raised before removal from a shopping basket; any Persistable can be the subject passed to
 * VLServiceEvent with its container.
 */
package io.github.renbetra.core.model.shop.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreRemoveProductFromShoppingBasket extends VLServiceEvent {

	public PreRemoveProductFromShoppingBasket(Persistable subject, Container container) {
		super(subject, container);
	}

}
