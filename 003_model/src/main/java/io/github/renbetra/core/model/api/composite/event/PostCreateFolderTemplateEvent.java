/*
 * Event whose subject is a FolderTemplate, passed with its container straight to VLServiceEvent
 * with no further state.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;

public class PostCreateFolderTemplateEvent extends VLServiceEvent {
  
  public PostCreateFolderTemplateEvent(FolderTemplate subject, Container container) {
    super(subject, container);
  }
  
}
