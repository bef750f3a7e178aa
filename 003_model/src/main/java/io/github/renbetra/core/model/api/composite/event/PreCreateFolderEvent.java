package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PreCreateFolderEvent extends VLServiceEvent {

  /**
   * The subject is the folder about to be saved.
   */
  public PreCreateFolderEvent(Folder subject, Container container) {
    super(subject, container);
  }
}
