/*
 * Carries the attachment that was just added to a content holder, next to the holder and container
 * given to the VLServiceEvent base. The attachment is fixed at construction and can be read back
 * only through a getter typed as the broader ContentItem.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostAddAttachmentContentEvent extends VLServiceEvent {

  private final ContentItemAttachment contentItem;

  /**
   * The holder is cast to Persistable before the base constructor runs, so a holder that does not
   * also implement Persistable throws ClassCastException here.
   */
  public PostAddAttachmentContentEvent(IContentHolder subject,
                                       ContentItemAttachment contentItem,
                                       Container container) {
    super((Persistable) subject, container);
    this.contentItem = contentItem;
  }

  /**
   * Returns the stored attachment widened to ContentItem, so callers that need attachment-specific
   * members must cast it back.
   */
  public ContentItem getContentItem() {
    return contentItem;
  }
}
