/*
 * Declares one project query: every project of a program, given its id.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.Project;

import java.util.List;

/**
 * Project queries.
 */
public interface IProjectRepository {

	List<Project> getAllProjectsForProgram(Long programId);
}
