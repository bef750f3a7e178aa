/*
 * Event with a Folder subject and the name of the template used to fill it. The name, unlike the
 * other state here, can be replaced after construction.
 */
package io.github.renbetra.core.model.api.composite.event;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;

public class PostPopulateFromFolderTemplateEvent extends VLServiceEvent {
  
  
  /**
   * Package-private and not final, so code in this package can read or change it directly, besides
   * through the getter and setter.
   */
  String templateName;

  public PostPopulateFromFolderTemplateEvent(Folder subject, String templateName, Container container) {
    super(subject, container);
    this.templateName = templateName;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }
  
  
}
