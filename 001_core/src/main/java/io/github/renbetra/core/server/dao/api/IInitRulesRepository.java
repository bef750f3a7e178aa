package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.typed.Type;

/**
 * Initialisation rules of types.
 */
public interface IInitRulesRepository {

	InitialisationRule getRuleFor(Type type);

	/**
	 * The stored rule content of the type's rule.
	 */
	String getRuleClobFor(Type type);

	InitialisationRule getRuleByName(String name);
}
