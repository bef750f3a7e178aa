package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.uimodel.UIViewDefinition;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.util.List;
import java.util.Map;

/**
 * The schema getters return a map from String to raw bytes rather than parsed schemas.
 * existWithInternalName checks presence without loading a definition.
 */
public interface IViewDefinitionService
{

  /**
   * Declares no checked exception, unlike the schema lookups by internal name, which declare
   * VLObjectNotFoundException.
   */
  UIViewDefinition getByInternalName(String internalName);

  /**
   * 
   * @return
   */
  List<UIViewDefinition> getAll();

  /**
   * 
   * @param definition
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  void update(UIViewDefinition definition) throws VLObjectNotFoundException, VLException;

  /**
   * 
   * @param viewDefinition
   * @throws VLException
   */
  void create(UIViewDefinition viewDefinition) throws VLException;

  /**
   * 
   * @param internalName
   * @param schemaType
   * @return
   * @throws VLException
   */
  Map<String, byte[]> getUISchemaByInternalName(String internalName, String schemaType) throws VLException, VLObjectNotFoundException;

  /**
   * 
   * @param internalName
   * @param schemaType
   * @return
   */
  Map<String, byte[]> getJSONSchemaByInternalName(String internalName, String schemaType) throws VLException, VLObjectNotFoundException;

  /**
   * 
   * @param internalName
   * @return
   */
  Map<String, byte[]> getAllSchemasByInternalName(String internalName) throws VLObjectNotFoundException, VLException;
  
  /**
   * 
   * @param internalName
   * @return
   */
  boolean existWithInternalName(String internalName);
}
