/*
 * Marks the start of an attachment download. The persistable subject and container pass directly
 * to the VLServiceEvent base without a cast, and the class keeps no fields of its own.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.persistable.Persistable;

public class PreDownloadAttachmentContent extends VLServiceEvent {
  public PreDownloadAttachmentContent(Persistable subject, ContentItemAttachment attachment,
      Container container) {
    super(subject, container);
  }
}
