/*
 * Event whose subject is a Folder, passed with its container straight to VLServiceEvent. It adds
 * nothing else.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PostDeleteFolderEvent extends VLServiceEvent {
  
  public PostDeleteFolderEvent(Folder subject, Container container) {
    super(subject, container);
  }
}
