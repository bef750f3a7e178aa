/*
 * Carries primary content that is about to be set on a content holder, as either a ContentItem or
 * a primary File, and listeners may replace either one through its setter. Constructors fill at
 * most one of the two, and the bare form leaves both null, so readers must check each getter for
 * null.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.File;
import java.util.List;

public class PreSetPrimaryContentEvent extends VLServiceEvent {


  private File primaryContent;

  private ContentItem ci;


  public PreSetPrimaryContentEvent(IContentHolder subject, Container container) {
    super((Persistable) subject, container);
  }

  public PreSetPrimaryContentEvent(IContentHolder subject, ContentItem ci, Container container) {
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
   * Setting a file leaves any stored item in place, so ci and primaryContent may both be non-null
   * together.
   */
  public void setPrimaryContent(File primaryContent) {
    this.primaryContent = primaryContent;
  }

  /**
   * File form: ci is left null.
   */
  public PreSetPrimaryContentEvent(IContentHolder subject, File associatedFile, Container container) {
    super((Persistable) subject, container);
    this.primaryContent = associatedFile;
  }

  public PreSetPrimaryContentEvent(IContentHolder subject, List<File> attachments, Container container) {
    super((Persistable) subject, container);
    this.primaryContent = null;
  }

  public File getPrimaryContent() {
    return primaryContent;
  }
}
