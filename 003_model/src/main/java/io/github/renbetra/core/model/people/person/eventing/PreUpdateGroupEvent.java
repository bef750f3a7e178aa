/*
 * Event whose constructor forwards a persistable subject and container to VLServiceEvent; it
 * declares no further fields or methods.
 */
package io.github.renbetra.core.model.people.person.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreUpdateGroupEvent extends VLServiceEvent{
  
  public PreUpdateGroupEvent(Persistable subject, Container container){
    super(subject, container);
  }
}
