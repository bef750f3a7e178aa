package io.github.renbetra.core.server.service.local.api.kd.boundary;

import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.BoundaryMaster;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Boundary services. Most methods take the boundary as an entity, but getAllBoundaries takes only
 * a type string, so listing boundaries needs no loaded boundary. Countries are added as untyped
 * Object[] rows but removed by Long id. The compiler does not check the row layout, so callers
 * must build rows the way the implementation reads them. The two-argument addCountriesToBoundary
 * never drops existing country links; use the overwrite flag to replace them.
 */
public interface IBoundaryService
{
	/**
	 *
	 * @param boundaryMaster
	 * @param boundaryType
	 * @param name
	 * @param description
	 * @throws VLVetoException
	 * @throws VLValidationException
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public void createBoundary(BoundaryMaster boundaryMaster, Boundary boundaryType, String name, String description)
			throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException;


	/**
	 * 
	 * @param boundaryType
	 * @param pageRequest
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	public PageResult getAllCountriesForBoundary(Boundary boundaryType, PageRequest pageRequest)
			throws VLObjectNotFoundException;


	
	/**
	 * 
	 * @param boundary
	 * @param countryIds
	 * @throws VLVetoException
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	public void removeCountriesFrom(Boundary boundary, List<Long> countryIds) throws VLVetoException, VLObjectNotFoundException, VLException;


	/**
	 * 
	 * @param boundaryType
	 * @param pageRequest
	 * @return
	 */
	public PageResult getAllBoundaries(String boundaryType, PageRequest pageRequest);


	/**
	 * 
	 * @param boundaryType
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public void removeAllCountriesFrom(Boundary boundaryType) throws VLObjectNotFoundException, VLVetoException, VLException;
	
	
	/**
	 * Add given countries to boundary as link boundary-to-country.
	 * No overwrite: do not delete the existing country assignments.
	 */
	public void addCountriesToBoundary(Boundary boundaryType, List<Object[]> countries) throws VLObjectNotFoundException, VLVetoException, VLException;
	
	
	/**
	 * Add given countries to boundary as link boundary-to-country
	 * 
	 * @param overwrite whether the existing country assignments are replaced
	 */
	public void addCountriesToBoundary(Boundary boundaryType, List<Object[]> countries, boolean overwrite) throws VLObjectNotFoundException, VLVetoException, VLException;
}
