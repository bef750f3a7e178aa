package io.github.renbetra.core.server.dao.api;

/**
 * Repository of the application version history.
 */
public interface IApplicationVersionHistoryRepository {
}
