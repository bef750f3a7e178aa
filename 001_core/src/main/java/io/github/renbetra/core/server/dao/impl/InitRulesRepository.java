/*
 * Looks up initialisation rules through the shared persistable repository's Querydsl queries: by
 * the type they hang on, either as the rule entity or as its content CLOB text alone, or by rule
 * name. Every method joins the caller's transaction when one exists and otherwise runs without
 * one.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.rule.QInitialisationRule;
import io.github.renbetra.core.model.api.typed.QType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.server.dao.api.IInitRulesRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class InitRulesRepository implements IInitRulesRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public InitialisationRule getRuleFor(Type type) {
		QType qType = QType.type;
		// Projects the type's initialisationRule association, so one query by type oid yields the
		// rule; singleResult gives null when no type matches.
		return persistableRepository.from(qType).where(qType.oid.eq(type.getOid())).singleResult(qType.initialisationRule);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public String getRuleClobFor(Type type) {
		QType qType = QType.type;
		// Only the contentClob value is selected, so the rule entity itself is not loaded.
		return persistableRepository.from(qType).where(qType.oid.eq(type.getOid()))
				.singleResult(qType.initialisationRule.contentClob);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public InitialisationRule getRuleByName(String name) {
		QInitialisationRule rule = QInitialisationRule.initialisationRule;
		return persistableRepository.from(rule).where(rule.name.eq(name)).singleResult(rule);
	}
}
