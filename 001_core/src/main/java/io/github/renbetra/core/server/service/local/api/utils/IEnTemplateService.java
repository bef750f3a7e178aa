package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

/**
 * <p>
 * Pseudo notification template. Templates are used to build notification content such as email ...
 * </p>
 * 
 * 
 */
public interface IEnTemplateService
{
  /**
   * 
   * @param template
   * @param currentContainer
   * @return
   * @throws VLVetoException
   * @throws VLException
   */
  ENTemplate create(ENTemplate template, Container currentContainer) throws VLVetoException, VLException;

  /**
   * 
   * @param template
   * @param currentContainer
   * @throws VLVetoException
   * @throws VLException
   */
  void delete(ENTemplate template, Container currentContainer) throws VLVetoException, VLException;

  /**
   * 
   * @param name
   * @param currentContainer
   * @return
   */
  ENTemplate getByName(String name, Container currentContainer);

  /**
   * 
   * @param template
   * @return
   * @throws VLException
   * @throws VLVetoException
   */
  ENTemplate updateFrom(ENTemplate template) throws VLVetoException, VLException;

  /**
   * 
   * @param pageRequest
   * @param currentContainer
   * @param b
   * @return
   */
  PageResult getTemplatesInContainer(PageRequest pageRequest, Container currentContainer, boolean b);

}
