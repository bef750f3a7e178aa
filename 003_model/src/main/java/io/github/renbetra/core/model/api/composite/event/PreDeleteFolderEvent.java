/*
 * Event whose subject is a Folder about to be deleted. The folder is also kept in its own field so
 * that getFolder returns it typed as Folder.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PreDeleteFolderEvent extends VLServiceEvent {
  
private final Folder folder;

public PreDeleteFolderEvent(Folder subject, Container container) {
  super(subject, container);
  this.folder = subject;
}

public Folder getFolder() {
  return folder;
}
  
}
