/*
 * Carries a new password string in addition to the UserAccount subject and the Container passed up
 * to VLServiceEvent.
 */
package io.github.renbetra.core.model.people.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * An event that is fired directly before a password is set.
 *
 */
public class PreSetPasswordEvent extends VLServiceEvent {

	/**
	 * Holds the pass given to the constructor until setNewPass overwrites it; getNewPass returns
	 * the latest value, which may be null.
	 */
	private String newPass;

	public PreSetPasswordEvent(UserAccount subject, String pass, Container container) {
		super(subject, container);
		this.newPass = pass;
	}

	public String getNewPass() {
		return newPass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}
}
