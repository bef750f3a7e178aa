package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Templates are created with the container given as a String but read with a Container object.
 * Content is replaced as raw bytes by Long id. validateTeamTemplate takes the content as a String
 * and returns a flag instead of throwing. getTeamTemplateInContainer comes either as a full list
 * or as a PageResult shaped by a PageRequest.
 */
public interface ITeamTemplateService
{

  /**
   * 
   * @param templateToSave
   * @param container
   * @throws VLException
   * @throws VLVetoException
   */
  void createTeamTemplate(ContainerTeamTemplate templateToSave, String container) throws VLException, VLVetoException;

  /**
   * 
   * @param templateContent
   * @return
   */
  boolean validateTeamTemplate(String templateContent);

  /**
   * 
   * @param id
   * @param content
   * @throws VLException
   * @throws VLVetoException
   */
  void updateTeamTemplateContent(Long id, byte[] content) throws VLException, VLVetoException;

  /**
   * 
   * @param id
   * @throws VLException
   */
  void deleteTeamTemplate(Long id) throws VLException;

  /**
   * 
   * @param id
   * @return
   * @throws VLException
   */
  ContainerTeamTemplate getTeamTemplateById(Long id) throws VLException;

  /**
   * 
   * @param teamName
   * @param currentContainer
   * @return
   * @throws VLException
   */
  ContainerTeamTemplate getTeamTemplateByName(String teamName, Container currentContainer) throws VLException;

  /**
   * 
   * @param currentContainer
   * @param includeParents
   * @return
   */
  List<ContainerTeamTemplate> getTeamTemplateInContainer(Container currentContainer, boolean includeParents);

  /**
   * 
   * @param currentContainer
   * @param includeParents
   * @param objectRequest
   * @return
   */
  PageResult getTeamTemplateInContainer(Container currentContainer, boolean includeParents, PageRequest objectRequest);

  /**
   * 
   * @param infoObject
   * @return
   */
  List<UserAccount> getUsersInTemplate(ContainerTeamTemplate infoObject);

  /**
   * 
   * @param container
   * @param ct
   * @throws VLException
   */
  void populateContainerMember(Container container, ContainerTeamTemplate ct) throws VLException;
}
