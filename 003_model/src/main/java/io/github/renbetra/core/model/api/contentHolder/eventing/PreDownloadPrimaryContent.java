/*
 * Marks the start of a primary content download, forwarding the persistable subject and container
 * to the base and adding no state.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreDownloadPrimaryContent extends VLServiceEvent {
  public PreDownloadPrimaryContent(Persistable subject, Container container) {
    super(subject, container);
  }
}
