/*
 * Event that only passes an Organization and its Container to VLServiceEvent; it has no account
 * field of its own.
 */
package io.github.renbetra.core.model.people.organisation.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.organisation.Organization;

public class PreUpdateOrgEvent extends VLServiceEvent {

	
	public PreUpdateOrgEvent(Organization subject, Container container) {
		super(subject, container);
	}

}
