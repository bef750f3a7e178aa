/*
 * Event for a FolderTemplate subject with two constructors. One of them passes null as the
 * container when the caller has none.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;

public class PostUpdateFolderTemplateEvent extends VLServiceEvent {

  /**
   * The superclass receives null as the container here.
   */
  public PostUpdateFolderTemplateEvent(FolderTemplate subject) {
    super(subject, null);
  }
  
  public PostUpdateFolderTemplateEvent(FolderTemplate subject, Container container) {
    super(subject, container);
  }
}
