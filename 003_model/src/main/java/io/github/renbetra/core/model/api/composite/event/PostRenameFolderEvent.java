/*
 * Event for a Folder subject that also records the name the folder had before, as the caller
 * supplies it. The folder is stored twice: as the superclass subject and as newFolder.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PostRenameFolderEvent extends VLServiceEvent {
  
  
  private final Folder newFolder;
  
  private final String oldName;

  
  public PostRenameFolderEvent(Folder subject, String oldName, Container container) {
    super(subject, container);
    
    // Same reference as the subject, so getNewFolder and the superclass subject always agree.
    this.newFolder = subject;
    this.oldName = oldName;
  }

  public Folder getNewFolder() {
    return newFolder;
  }

  public String getOldName() {
    return oldName;
  }
  
  

}
