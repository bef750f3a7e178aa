package io.github.renbetra.core.model.subscription;

import io.github.renbetra.core.model.api.VLServiceEvent;

/**
 * Fired after a notification is stored for a user.
 */
public class ServerNotificationEvent extends VLServiceEvent {

	public ServerNotificationEvent(Notification notification) {
		super(notification, null);
	}
}
