/*
 * Event that narrows its subject to a UserAccount and passes that account and the Container
 * unchanged to VLServiceEvent.
 */
package io.github.renbetra.core.model.people.account.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;

public class PreUpdateAccountEmailEvent extends VLServiceEvent {

	public PreUpdateAccountEmailEvent(UserAccount subject, Container container) {
		super(subject, container);
	}
}
