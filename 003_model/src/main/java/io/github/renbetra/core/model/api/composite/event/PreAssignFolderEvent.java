/*
 * Event with a Folder subject and, separately, the IFoldered item about to be assigned to it, plus
 * the container. The folder is kept both in the superclass and in its own field.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;

public class PreAssignFolderEvent extends VLServiceEvent {

  
  private final Folder folder;
  /**
   * Held only in this class and not passed to the superclass, so getFoldered is the way to reach
   * it from the event.
   */
  private final IFoldered foldered;

  
  public PreAssignFolderEvent(Folder subject, IFoldered foldered, Container container) {
    super(subject, container);
    this.folder = subject;
    this.foldered = foldered;
  }

  
  public Folder getFolder() {
    return folder;
  }
  
  public IFoldered getFoldered() {
    return foldered;
  }
}
