package io.github.renbetra.core.server.dao.api;

/**
 * Repository of workable objects.
 */
public interface IWorkableRepository {
}
