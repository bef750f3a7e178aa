/*
 * Marks the end of a primary content upload, handing the persistable subject and container
 * directly to the VLServiceEvent base, with no state of its own.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostUploadPrimaryContent extends VLServiceEvent {
  public PostUploadPrimaryContent(Persistable subject, Container container) {
    super(subject, container);
  }
}
