/*
 * Event whose subject is a FolderTemplate about to be created, passed with its container straight
 * to VLServiceEvent.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;

public class PreCreateFolderTemplateEvent extends VLServiceEvent {
  
  public PreCreateFolderTemplateEvent(FolderTemplate subject, Container container) {
    super(subject, container);
  }
  
}
