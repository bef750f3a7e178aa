/*
 * Registers a Spring component, transactional by default, that implements the project repository
 * interface with a single lookup of projects keyed by a program id.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.Project;
import io.github.renbetra.core.server.dao.api.IProjectRepository;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ProjectRepository implements IProjectRepository {

  @Override
  public List<Project> getAllProjectsForProgram(Long programId) {
    return null;
  }

}
