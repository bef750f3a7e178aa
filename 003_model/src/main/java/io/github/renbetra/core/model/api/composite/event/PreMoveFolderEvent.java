/*
 * Event for a pending move that carries the folder's current path as a string, the folder, and the
 * parent it is to be placed under. The folder is also the superclass subject.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PreMoveFolderEvent extends VLServiceEvent {
  private final String oldFolderPath;
  
  private final Folder newFolder;

  private final Folder newParent;

  public PreMoveFolderEvent(String oldFolderPath, Folder newFolder, Folder newParent, Container container) {
    // The folder, not the new parent, goes to the superclass as subject. newParent can be reached
    // only through getNewParent.
    super(newFolder, container);
    this.newParent = newParent;
    this.newFolder = newFolder;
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
