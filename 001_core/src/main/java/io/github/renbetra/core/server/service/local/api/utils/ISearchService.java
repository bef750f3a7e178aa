package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

/**
 * Results come back as a PageResult, and criteria are passed as a raw Map, so the accepted keys
 * are fixed by each implementation. rcEntitySearchMasters and rcEntitySearchIterations share the
 * signature of basicSearchEntity.
 */
public interface ISearchService
{
  /**
   * 
   * @param currentContainer
   * @return
   */
  List<Type> getDefaultSearchableTypes(Container currentContainer);

  /**
   * 
   * @param search
   * @param container
   * @return
   */
  List<Type> getSearchableTypes(String search, Container container);

  /**
   * 
   * @param currentContainer
   * @return
   */
  List<String> getSearchGroupsOfCurrentUser(Container currentContainer);

  /**
   * 
   * @param currentContainer
   * @param clazz
   * @param criteria
   * @return
   */
  PageResult basicSearchEntity(Container currentContainer, Class clazz, Map criteria);

  /**
   * 
   * @param currentContainer
   * @param clazz
   * @param criteria
   * @return
   */
  public PageResult rcEntitySearchMasters(Container currentContainer, Class clazz, Map criteria);

  /**
   * 
   * @param currentContainer
   * @param clazz
   * @param criteria
   * @return
   */
  public PageResult rcEntitySearchIterations(Container currentContainer, Class clazz, Map criteria);

}
