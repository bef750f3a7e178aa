/*
 * Carries an attachment that is about to be removed from a content holder, in a mutable field so
 * listeners can substitute another one through setAttachment. The holder is cast to Persistable
 * for the VLServiceEvent base, so it must implement that type as well.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreDeleteAttachmentContentEvent extends VLServiceEvent {

  private ContentItemAttachment attachment;

  public PreDeleteAttachmentContentEvent(IContentHolder subject,
      ContentItemAttachment attachment, Container container) {
    super((Persistable) subject, container);
    this.attachment = attachment;
  }

  /**
   * Returns the current attachment, including any replacement made through the setter after
   * construction.
   */
  public ContentItemAttachment getAttachment() {
    return attachment;
  }

  public void setAttachment(ContentItemAttachment attachment) {
    this.attachment = attachment;
  }

}
