/*
 * Event whose subject is the created container itself. Alongside it, the event keeps the
 * FolderTemplate the container was built from, and passes a second container to the superclass.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;

/**
 * The subject is the created container
 *
 */
public class PostCreateContainerEvent  extends VLServiceEvent { // NO_UCD (use private)
  
  /**
   * Set once in the constructor and never reassigned. Nothing checks it, so it holds null if the
   * caller passed null.
   */
  private final FolderTemplate containerTemplate;



  public PostCreateContainerEvent(Container subject, FolderTemplate containerTemplate, Container container) {
    super(subject, container);
    this.containerTemplate = containerTemplate;
  }

  public FolderTemplate getContainerTemplate() {
    return containerTemplate;
  }


}
