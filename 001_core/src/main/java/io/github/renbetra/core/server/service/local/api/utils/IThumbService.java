package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;

/**
 * Thumb and illustration are read separately as raw bytes. Only setThumbByMime declares
 * VLVetoException; the other setters report no checked failure.
 */
public interface IThumbService
{
  /**
   * 
   * @param thumbed
   * @param thumb
   * @param filename
   * @param isIllustration
   */
  public void setThumb(IThumbed thumbed, File thumb, String filename, boolean isIllustration);


  /**
   * 
   * @param thumbed
   * @param thumb
   * @param filename
   * @param isIllustration
   * @throws VLVetoException 
   */
  public void setThumbByMime(IThumbed thumbed, File thumb, String filename, boolean isIllustration) throws VLVetoException;

  /**
   * 
   * @param thumbed
   * @param thumb
   * @param mime
   */
  void setThumb(IThumbed thumbed, File thumb, String mime);

  /**
   * 
   * @param iModel
   * @return
   */
  public byte[] getThumb(IThumbed iModel);

  /**
   * 
   * @param iModel
   * @return
   */
  public byte[] getIllustration(IThumbed iModel);


  /**
   * @param iModel
   * @return
   */
  public ContentItemFormat contentFormat(IThumbed iModel);
}
