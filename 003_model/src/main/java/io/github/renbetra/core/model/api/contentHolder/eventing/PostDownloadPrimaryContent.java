/*
 * Carries the bytes of downloaded primary content in two slots: the data as fetched and a result
 * that listeners may replace. Both start as the same array reference, so until setModifiedData is
 * called, changes to the contents of one array show through the other.
 */
package io.github.renbetra.core.model.api.contentHolder.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostDownloadPrimaryContent extends VLServiceEvent {

  private byte[] originalData;

  private byte[] modifiedData;

  public PostDownloadPrimaryContent(Persistable subject, byte[] originalData, Container container) {
    super(subject, container);

    this.originalData = originalData;
    // Aliases rather than copies, so readers of modifiedData get the unaltered bytes when no
    // listener has replaced them.
    this.modifiedData = originalData;
  }

  public byte[] getOriginalData() {
    return originalData;
  }

  public void setOriginalData(byte[] originalData) {
    this.originalData = originalData;
  }

  public byte[] getModifiedData() {
    return modifiedData;
  }

  public void setModifiedData(byte[] modifiedData) {
    this.modifiedData = modifiedData;
  }
}
