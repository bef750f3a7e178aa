package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Countries, their states and cities.
 */
public interface ICountryRepository {

	/**
	 * Links the states of the given ids to the country of the given id.
	 */
	void addStateToCountry(Long countryId, List<Long> stateIds);

	PageResult getStatesOfCountry(String countryFullIdentifier, PageRequest pageRequest);

	PageResult getCitiesOfState(Long countryId, String stateName, PageRequest pageRequest);

	Country getCountryByName(String name);

	Country getCountryByIso3166Alpha2Code(String iso);

	Country getCountryByIso3166Alpha3Code(String iso);
}
