/*
 * Describes the result of creating primary content on a content holder, holding whichever of a
 * ContentItem, a primary File or a list of Files the caller supplied. Each constructor fills at
 * most one of these and leaves the others null, so listeners must check which one is set. The item
 * and the primary file can still be replaced through setters after construction.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.File;
import java.util.List;

public class PostCreatePrimaryContentEvent extends VLServiceEvent {

  private File primaryContent;

  private ContentItem ci;

  private List<File> attachments;


  /**
   * Bare form: the item, the file and the list all stay null.
   */
  public PostCreatePrimaryContentEvent(IContentHolder subject, Container container) {
    super((Persistable) subject, container);
  }

  public PostCreatePrimaryContentEvent(IContentHolder subject, ContentItem ci, Container container) {
    super((Persistable) subject, container);
    this.ci = ci;
  }

  public PostCreatePrimaryContentEvent(IContentHolder subject, File associatedFile,
      Container container) {
    super((Persistable) subject, container);
    this.primaryContent = associatedFile;
  }

  /**
   * The primary file is set to null explicitly, so only the attachments list is carried.
   */
  public PostCreatePrimaryContentEvent(IContentHolder subject, List<File> attachments,
      Container container) {
    super((Persistable) subject, container);
    this.primaryContent = null;
    this.attachments = attachments;
  }

  /**
   * Returns the list reference exactly as stored, which is null unless the list constructor was
   * used.
   */
  public List<File> getAttachments() {
    return attachments;
  }

  public File getPrimaryContent() {
    return primaryContent;
  }

  public ContentItem getCi() {
    return ci;
  }

  public void setCi(ContentItem ci) {
    this.ci = ci;
  }

  public void setPrimaryContent(File primaryContent) {
    this.primaryContent = primaryContent;
  }
}
