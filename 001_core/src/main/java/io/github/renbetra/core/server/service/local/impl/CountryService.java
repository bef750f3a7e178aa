/*
 * Country operations are handled by delegating to injected collaborators. Creation sets the
 * country's type and places it in the "/Countries" folder, then saves it through the generic
 * persistable repository. State linking and state, city and name or ISO lookups pass straight to
 * the country repository obtained from DAOLocator. Update and delete refuse with a
 * VLVetoException.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.server.service.local.api.kd.boundary.ICountryService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @category Service
 */
@Component("CountryService")
public class CountryService implements ICountryService {

	/** for some queries */
	@Autowired
	private DAOLocator daoHelper;

	/** KD service for type management */
	@Autowired
	private ITypeManagedService typeManagedService;
	
	/** KD service for folder management */
	@Autowired
	private IFolderService folderService;

	/**
	 * Order matters: the type and folder are put on the object before saveAndFlush, so the single
	 * write carries both, and an exception from setType or assignFolder stops the call before
	 * anything is saved.
	 */
	@Override
	public void createCountry(Country object, String typeLogicalPath, Map<String, Object> attrs)
			throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException {

		// set type
		typeManagedService.setType(object, typeLogicalPath);
		
		// assign folder
		folderService.assignFolder(object, "/Countries");
		
		daoHelper.persistableDao().saveAndFlush(object);
	}

	@Override
	public void update(Country object) throws VLVetoException {
		// Countries cannot be changed through this service; every call is vetoed whatever the
		// argument.
		throw new VLVetoException("Can not update.");
	}

	@Override
	public void addStateToCountry(Long id, List<Long> listIds) {
		// Country id and state ids are passed through unchanged, with no check here that they
		// exist.
		daoHelper.countryDao().addStateToCountry(id, listIds);
	}

	/**
	 * Deletion is not supported.
	 * @param identifier FullIdentifier of the country to delete
	 * @throws VLVetoException always
	 */
	@Override
	public void delete(String identifier) throws VLVetoException {
		throw new VLVetoException("Can not delete this object");
	}

	@Override
	public PageResult findAll(PageRequest pageRequest) {
		// Pages over Country objects through the generic persistable repository, not the country
		// repository.
		return daoHelper.persistableDao().findAll(pageRequest, Country.class);
	}

	@Override
	public PageResult getStatesOfCountry(Country country, PageRequest pageRequest) {
		// States are looked up by the country's full identifier rather than its numeric id, so a
		// null country gives a NullPointerException here.
		return daoHelper.countryDao().getStatesOfCountry(country.getFullIdentifier(), pageRequest);
	}

	@Override
	public PageResult getCitiesOfState(Long countryId, String stateName, PageRequest pageRequest) {
		// Unlike getStatesOfCountry, this takes the numeric country id plus a state name.
		return daoHelper.countryDao().getCitiesOfState(countryId, stateName, pageRequest);
	}

	@Override
	public Country getCountryByName(String name) {
		// What is returned when no country matches is decided by the repository.
		return daoHelper.countryDao().getCountryByName(name);
	}

	@Override
	public Country getCountryByIso3166Alpha2Code(String iso) {
		// Lookup by the two-letter ISO 3166 code, delegated unchanged.
		return daoHelper.countryDao().getCountryByIso3166Alpha2Code(iso);
	}

	@Override
	public Country getCountryByIso3166Alpha3Code(String iso) {
		// Lookup by the three-letter ISO 3166 code, delegated unchanged.
		return daoHelper.countryDao().getCountryByIso3166Alpha3Code(iso);
	}
}
