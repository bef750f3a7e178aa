package io.github.renbetra.core.model.people.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * Fired after an account is locked (lock true) or unlocked (lock false).
 */
public class PostLockAccountEvent extends VLServiceEvent {

	private boolean lock;

	public PostLockAccountEvent(UserAccount subject, boolean lock, Container container) {
		super(subject, container);
		this.lock = lock;
	}

	public boolean isLock() {
		return lock;
	}
}
