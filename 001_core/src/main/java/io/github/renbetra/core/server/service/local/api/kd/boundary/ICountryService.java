package io.github.renbetra.core.server.service.local.api.kd.boundary;

import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

/**
 * Country services.
 * 
 */
public interface ICountryService
{
	/**
	 * 
	 * @param country
	 * @param countryName
	 * @param countryAttributes
	 * @throws VLVetoException
	 * @throws VLValidationException
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public void createCountry(Country country, String countryName, Map<String, Object> countryAttributes)
			throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException;


	/**
	 * 
	 * @param presentable
	 * @throws VLVetoException
	 */
	public void update(Country presentable) throws VLVetoException;


	/**
	 * 
	 * @param countryId
	 * @param stateIds
	 */
	public void addStateToCountry(Long countryId, List<Long> stateIds);


	/**
	 * Deletes the country with given oid
	 * 
	 * @param oid
	 * @throws VLVetoException
	 */
	public void delete(String oid) throws VLVetoException;


	/**
	 * Returns all country.
	 * @return
	 */
	public PageResult findAll(PageRequest pageRequest);


	/**
	 * Returns all states of given country
	 * 
	 * @param country
	 * @param pageRequest
	 * @return
	 */
	public PageResult getStatesOfCountry(Country country, PageRequest pageRequest);


	/**
	 * 
	 * @param stateId
	 * @param searchItem
	 * @param pageRequest
	 * @return
	 */
	public PageResult getCitiesOfState(Long stateId, String searchItem, PageRequest pageRequest);


	/**
	 * 
	 * @param countryName
	 * @return
	 */
	public Country getCountryByName(String countryName);


	/**
	 * 
	 * @param iso3166Alpha2Code
	 * @return
	 */
	public Country getCountryByIso3166Alpha2Code(String iso3166Alpha2Code);


	/**
	 * 
	 * @param iso3166Alpha3Code
	 * @return
	 */
	public Country getCountryByIso3166Alpha3Code(String iso3166Alpha3Code);
}
