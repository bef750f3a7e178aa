/*
 * Event that hands an Organization and its Container to the VLServiceEvent constructor and can
 * also carry a UserAccount.
 */
package io.github.renbetra.core.model.people.organisation.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.organisation.Organization;

public class PostRenameOrgEvent extends VLServiceEvent {

	/**
	 * Stays null until setAccount is called; the constructor never sets it.
	 */
	private UserAccount account;
	
	public PostRenameOrgEvent(Organization subject, Container container) {
		super(subject, container);
	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}
	
}
