/*
 * Event whose subject is a container about to be created. It stores the FolderTemplate chosen for
 * that container and a second container, which getContainer returns from this class's own field.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;

public class PreCreateContainerEvent  extends VLServiceEvent { // NO_UCD (use private)
  
  private final Container container;
  
  private final FolderTemplate containerTemplate;

  public PreCreateContainerEvent(Container subject, FolderTemplate containerTemplate, Container container) {
    super(subject, container);
    this.container = container;
    this.containerTemplate = containerTemplate;
  }

  /**
   * Answers from this class's field, which the constructor set to the same reference it passed to
   * the superclass as the container.
   */
  @Override
  public Container getContainer() {
    return container;
  }

  
  public FolderTemplate getContainerTemplate() {
    return containerTemplate;
  }
}
