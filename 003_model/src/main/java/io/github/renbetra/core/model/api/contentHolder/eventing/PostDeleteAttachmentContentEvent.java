/*
 * Announces that an attachment was removed from a content holder, keeping the removed attachment
 * in a final field next to the holder and container handed to the VLServiceEvent base.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostDeleteAttachmentContentEvent extends VLServiceEvent {

  private final ContentItemAttachment contentItem;

  /**
   * The holder must also implement Persistable, because it is cast before the base constructor
   * runs.
   */
  public PostDeleteAttachmentContentEvent(IContentHolder subject,
      ContentItemAttachment contentItem, Container container) {
    super((Persistable) subject, container);
    this.contentItem = contentItem;
  }

  /**
   * Exposes the attachment only through the wider ContentItem type.
   */
  public ContentItem getContentItem() {
    return contentItem;
  }
}
