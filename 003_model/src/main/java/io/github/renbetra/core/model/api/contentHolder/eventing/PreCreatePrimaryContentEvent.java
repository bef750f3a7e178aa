/*
 * Carries primary content that is about to be created on a content holder, as either a ContentItem
 * or a primary File, and listeners can replace either one through its setter. Each constructor
 * sets at most one of the two, and the bare form leaves both null, so getCi and getPrimaryContent
 * must each be checked for null.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.File;
import java.util.List;

public class PreCreatePrimaryContentEvent extends VLServiceEvent {


  private File primaryContent;

  private ContentItem ci;


  public PreCreatePrimaryContentEvent(IContentHolder subject, Container container) {
    super((Persistable) subject, container);
  }

  public PreCreatePrimaryContentEvent(IContentHolder subject, ContentItem ci, Container container) {
    super((Persistable) subject, container);
    this.ci = ci;
  }

  public ContentItem getCi() {
    return ci;
  }

  public void setCi(ContentItem ci) {
    this.ci = ci;
  }

  /**
   * Replaces the file without touching ci, so both can be non-null after this call.
   */
  public void setPrimaryContent(File primaryContent) {
    this.primaryContent = primaryContent;
  }

  /**
   * File form: only primaryContent is set, and ci stays null.
   */
  public PreCreatePrimaryContentEvent(IContentHolder subject, File associatedFile, Container container) {
    super((Persistable) subject, container);
    this.primaryContent = associatedFile;
  }

  public PreCreatePrimaryContentEvent(IContentHolder subject, List<File> attachments, Container container) {
    super((Persistable) subject, container);
    this.primaryContent = null;
  }

  public File getPrimaryContent() {
    return primaryContent;
  }
}
