/*
 * Event whose subject is a Folder, passed with its container straight to VLServiceEvent. It adds
 * no fields or methods of its own.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PostCreateFolderEvent extends VLServiceEvent {//  NO_UCD
  
  public PostCreateFolderEvent(Folder subject, Container container) {
    super(subject, container);
  }
}
