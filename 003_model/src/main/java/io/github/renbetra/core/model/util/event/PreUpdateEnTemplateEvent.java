/*
 * Gives the moment before an ENTemplate is updated its own event type; the constructor passes the
 * template and its container unchanged to VLServiceEvent.
 */
package io.github.renbetra.core.model.util.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ENTemplate;

/**
 * Fired before an e-mail/notification template is updated.
 */
public class PreUpdateEnTemplateEvent extends VLServiceEvent {

	public PreUpdateEnTemplateEvent(ENTemplate subject, Container container) {
		super(subject, container);
	}
}
