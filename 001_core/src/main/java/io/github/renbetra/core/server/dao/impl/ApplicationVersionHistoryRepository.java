/*
 * Registers a transactional Spring bean for the application version history interface; the class
 * declares no members.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.server.dao.api.IApplicationVersionHistoryRepository;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ApplicationVersionHistoryRepository implements IApplicationVersionHistoryRepository {
}
