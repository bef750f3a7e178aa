/*
 * Carries an attachment that is about to be added to a content holder, plus an optional source for
 * it, either a local File or a URL. Each field has a setter, so listeners can replace the
 * attachment or its source. Each constructor sets the attachment and at most one source, leaving
 * the other null.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.File;
import java.net.URL;

public class PreAddAttachmentContentEvent extends VLServiceEvent {

  /**
   * The attachment to be added; setAttachment can replace it.
   */
  private ContentItemAttachment attachment;

  private File associatedFile;

  /**
   * Remote source of the attachment content; it is set only by the URL constructor or setUrl and
   * is null otherwise.
   */
  private URL url;

  public ContentItemAttachment getAttachment() {
    return attachment;
  }

  public void setAttachment(ContentItemAttachment attachment) {
    this.attachment = attachment;
  }

  public PreAddAttachmentContentEvent(IContentHolder subject, ContentItemAttachment attachment,
                                      Container container) {
    super((Persistable) subject, container);
    this.attachment = attachment;
    this.associatedFile = associatedFile;
  }

  /**
   * URL form: associatedFile is left null.
   */
  public PreAddAttachmentContentEvent(IContentHolder subject, ContentItemAttachment attachment,
      URL url, Container container) {
    super((Persistable) subject, container);
    this.attachment = attachment;
    this.url = url;
  }

  public PreAddAttachmentContentEvent(IContentHolder subject, ContentItemAttachment attachment,
      byte[] data, Container container) {
    super((Persistable) subject, container);
    this.attachment = attachment;
  }

  public File getAssociatedFile() {
    return associatedFile;
  }

  /**
   * Setting a file does not clear a URL stored earlier, so both sources can be non-null at the
   * same time.
   */
  public void setAssociatedFile(File associatedFile) {
    this.associatedFile = associatedFile;
  }

  public URL getUrl() {
    return url;
  }

  public void setUrl(URL url) {
    this.url = url;
  }
}
