/*
 * Declares paged lookups of boundaries: the countries belonging to one given boundary, and all
 * boundaries filtered by a type passed as a string.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

/**
 * Boundaries and their countries.
 */
public interface IBoundaryRepository {

	PageResult getBoundaryCountries(Boundary boundary, PageRequest pageRequest);

	PageResult getAllBoundaries(String type, PageRequest pageRequest);
}
