package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.workflow.WorkflowTemplate;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;

/**
 * Templates are created and listed with the container given as a String. Content goes in and out
 * as raw bytes addressed by the Long id. existWorkflowTemplateWithName takes no container.
 */
public interface IWorkflowService
{

  /**
   * 
   * @param templateToSave
   * @param container
   * @return
   * @throws VLException
   * @throws VLVetoException
   */
  WorkflowTemplate createWorkflowTemplate(WorkflowTemplate templateToSave, String container) throws VLException, VLVetoException;

  /**
   * 
   * @param templateBName
   * @return
   */
  boolean existWorkflowTemplateWithName(String templateBName);

  /**
   * 
   * @param id
   * @throws VLException
   */
  void deleteWorkflowTemplate(Long id) throws VLException;

  /**
   * 
   * @param id
   * @param content
   * @throws VLVetoException
   * @throws VLException
   */
  void updateWorkflowTemplateContent(Long id, byte[] content) throws VLVetoException, VLException;

  /**
   * 
   * @param selectedWFTemplateId
   * @return
   * @throws VLVetoException
   * @throws VLException
   */
  byte[] getWorkflowTemplateContent(Long selectedWFTemplateId) throws VLVetoException, VLException;

  /**
   * 
   * @param currentContainer
   * @return
   */
  List<WorkflowTemplate> getWorkflowTemplateInContainer(String currentContainer);
}
