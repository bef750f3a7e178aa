/*
 * Event for a Folder about to be renamed, holding the proposed new name alongside it. The folder
 * is stored both in the superclass and in its own field.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PreRenameFolderEvent extends VLServiceEvent {
  
  private final Folder folder;
  /**
   * Stored unchecked, exactly as the caller passed it.
   */
  private final String newName;

  
  
  
  public PreRenameFolderEvent(Folder folder, String newName, Container container) {
    super(folder, container);
    
    this.folder = folder;
    this.newName = newName;
  }

  
  public Folder getFolder() {
    return folder;
  }
  
  public String getNewName() {
    return newName;
  }

}
