/*
 * Event that describes one move in three parts: the folder's former path as a string, the folder
 * object, and the parent it now sits under. The folder is also the superclass subject.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PostMoveFolderEvent extends VLServiceEvent {
  
  /**
   * A plain string supplied by the caller; nothing here derives or checks it against the folder.
   */
  private final String oldFolderPath;
  
  private final Folder newFolder;

  private final Folder newParent;

  public PostMoveFolderEvent(String oldFolderPath, Folder subject, Folder newParent, Container container) {
    super(subject, container);
    this.newParent = newParent;
    // Holds the same reference as the subject, so getNewFolder returns exactly what was passed as
    // subject.
    newFolder = subject;
    this.oldFolderPath = oldFolderPath;
  }

  public String getOldFolderPath() {
    return oldFolderPath;
  }

  public Folder getNewFolder() {
    return newFolder;
  }
  
  public Folder getNewParent() {
    return newParent;
  }
  
}
