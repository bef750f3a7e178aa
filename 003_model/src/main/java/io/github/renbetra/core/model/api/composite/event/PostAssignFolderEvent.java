/*
 * Event that carries an IFoldered item after it has been given a folder, along with its container.
 * Both are handed to the VLServiceEvent constructor as subject and container.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostAssignFolderEvent extends VLServiceEvent {
  
  
  
  public PostAssignFolderEvent(IFoldered subject, Container container) {
    // The cast requires the subject to also be a Persistable. A subject that is not fails here
    // with a ClassCastException before the event is built.
    super((Persistable) subject, container);
  }
  
}
