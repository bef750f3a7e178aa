package io.github.renbetra.core.model.people.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * An event that is fired after a password is set.
 *
 */
public class PostSetPasswordEvent extends VLServiceEvent {

	/**
	 * The subject is the UserAccount whose password was set. The event carries no password value.
	 */
	public PostSetPasswordEvent(UserAccount subject, Container container) {
		super(subject, container);
	}
}
