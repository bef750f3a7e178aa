package io.github.renbetra.core.model.people.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * An event that is fired after a password reset.
 *
 */
public class PostResetPasswordEvent extends VLServiceEvent {

	/**
	 * The subject is the UserAccount whose password was reset. The event carries no password
	 * value.
	 */
	public PostResetPasswordEvent(UserAccount subject, Container container) {
		super(subject, container);
	}
}
