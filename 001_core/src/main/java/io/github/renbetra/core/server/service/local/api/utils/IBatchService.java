/*
 * Declares batch jobs that export, delete and load data, each driven by a map of named parameters
 * and each returning a Long. Each of these three can fail with a veto or a general exception.
 */
package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Map;

public interface IBatchService
{
  /**
   * 
   * @param exportParameters
   */
  Long exportDatas(Map<String, Object> exportParameters) throws VLVetoException, VLException;

  /**
   * 
   * @param mapParameters
   */
  Long deleteDatas(Map<String, Object> mapParameters) throws VLVetoException, VLException;

  /**
   * 
   * @param exchangeParameters
   */
  Long loadDatas(Map<String, Object> exchangeParameters) throws VLVetoException, VLException;
  
  /**
   * Both lookups take a string identifier and may fail with VLException.
   */
  List<String> getJobTypesForJob(String identifier) throws VLException;
  
  List<String> getJobExportCommandsForMapping(String identifier) throws VLException ;
}
