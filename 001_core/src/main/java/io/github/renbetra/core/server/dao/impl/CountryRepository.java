/*
 * Manages countries and their states. It attaches states to a country, pages the states of a
 * country, and looks a country up by name or by its ISO 3166 alpha-2 or alpha-3 code. Only
 * addStateToCountry writes, inside the class-level transaction; every read uses SUPPORTS.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.boundary.QCountry;
import io.github.renbetra.core.model.boundary.QState;
import io.github.renbetra.core.model.boundary.State;
import io.github.renbetra.core.server.dao.api.ICountryRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class CountryRepository implements ICountryRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	public void addStateToCountry(Long countryId, List<Long> stateIds) {
		// The country and each state id must be stored, because findById returns null for an
		// unknown id.
		Country country = persistableRepository.findById(countryId, Country.class);
		for (Long stateId : stateIds) {
			State state = persistableRepository.findById(stateId, State.class);
			// addState updates the country side. Merging the state then writes the state, whose
			// country reference is what getStatesOfCountry filters on.
			country.addState(state);
			persistableRepository.merge(state);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getStatesOfCountry(String countryFullIdentifier, PageRequest pageRequest) {
		QState state = QState.state;
		// getId turns the full identifier into the oid that is compared with each state's country
		// oid.
		return persistableRepository.readPage(persistableRepository.from(state)
				.where(state.country.oid.eq(ObjectIdentifierUtils.getId(countryFullIdentifier))), state, pageRequest);
	}

	/**
	 * The model holds no city (nor state name): the page is always empty.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getCitiesOfState(Long countryId, String stateName, PageRequest pageRequest) {
		// countryId and stateName are never read, and the returned page carries back the same
		// request with a total of 0.
		return new PageResult(Collections.emptyList(), pageRequest, 0L);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Country getCountryByName(String name) {
		QCountry country = QCountry.country;
		// The name is matched as given, with no case folding; singleResult returns null when
		// nothing matches.
		return persistableRepository.from(country).where(country.name.eq(name)).singleResult(country);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Country getCountryByIso3166Alpha2Code(String iso) {
		QCountry country = QCountry.country;
		// The alpha-2 code is compared exactly as passed, with no normalisation in the query.
		return persistableRepository.from(country).where(country.iso3166Alpha2Code.eq(iso)).singleResult(country);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Country getCountryByIso3166Alpha3Code(String iso) {
		QCountry country = QCountry.country;
		// Same lookup as the alpha-2 variant, against the alpha-3 column.
		return persistableRepository.from(country).where(country.iso3166Alpha3Code.eq(iso)).singleResult(country);
	}
}
