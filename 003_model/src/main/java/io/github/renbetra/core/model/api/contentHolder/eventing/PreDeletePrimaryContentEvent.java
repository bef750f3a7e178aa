/*
 * Raised before primary content is deleted; unlike the post-delete event, it carries the holder
 * rather than the primary item, cast to Persistable and passed to the base with the container.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreDeletePrimaryContentEvent extends VLServiceEvent {
  public PreDeletePrimaryContentEvent(IContentHolder subject, Container container) {
    super((Persistable) subject, container);
  }
}
