/*
 * Announces that primary content was set on a content holder, carrying only the holder and its
 * container; the holder is cast to Persistable, so a holder without that type throws
 * ClassCastException.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostSetPrimaryContentEvent extends VLServiceEvent {
  public PostSetPrimaryContentEvent(IContentHolder subject, Container container) {
    super((Persistable) subject, container);
  }
}
