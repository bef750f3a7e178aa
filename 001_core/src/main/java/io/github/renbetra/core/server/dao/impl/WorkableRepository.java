/*
 * Registers a transactional Spring component for the workable repository interface; the class
 * declares no members of its own.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.server.dao.api.IWorkableRepository;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class WorkableRepository implements IWorkableRepository {
}
