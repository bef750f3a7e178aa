/*
 * Event that passes a persistable subject and its container straight to VLServiceEvent, adding no
 * state or behaviour of its own.
 */
package io.github.renbetra.core.model.people.person.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCreateGroupEvent extends VLServiceEvent{
  
  public PostCreateGroupEvent(Persistable subject, Container container) {
    super(subject, container);
  }
}
