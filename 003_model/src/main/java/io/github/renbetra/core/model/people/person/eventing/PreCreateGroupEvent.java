/*
 * Event that passes its persistable subject and container on to VLServiceEvent unchanged and
 * declares no fields or methods besides the constructor.
 */
package io.github.renbetra.core.model.people.person.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreCreateGroupEvent extends VLServiceEvent{
  
  public PreCreateGroupEvent(Persistable subject, Container container){
    super(subject, container);
  }
}
