/*
 * Marks the start of a primary content upload, passing the persistable subject and container to
 * the VLServiceEvent base with no extra state.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreUploadPrimaryContent extends VLServiceEvent {
  public PreUploadPrimaryContent(Persistable subject, Container container) {
    super(subject, container);
  }
}
