/*
 * Signals that primary content was deleted; unlike the holder-based events, its subject is the
 * ContentItemPrimary itself, which goes to the base without a cast.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;

public class PostDeletePrimaryContentEvent extends VLServiceEvent {
  public PostDeletePrimaryContentEvent(ContentItemPrimary subject, Container container) {
    super(subject, container);
  }
}
