/*
 * Manages boundaries and the country links attached to them through the shared DAO locator. A
 * boundary is created by typing and filing its master and then saving both. Countries are then
 * added or removed through BoundaryReferenceLink objects, with the boundary as role A and the
 * country as role B. Each link change first reloads the boundary and vetoes the call unless that
 * copy is a working copy, and the add path ends with a merge-and-flush of the boundary.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.BoundaryMaster;
import io.github.renbetra.core.model.boundary.BoundaryReferenceLink;
import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.boundary.IBoundaryService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("BoundaryService")
public class BoundaryService implements IBoundaryService {

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private IFolderService folderService;

	@Autowired
	private ITypeManagedService typeManagedService;

	@Autowired
	private ApplicationEventPublisher publisher;

	/**
	 * The folder path must start with /boundaries or /Boundaries and the type must be non-null;
	 * both checks run before anything is changed.
	 */
	@Override
	public void createBoundary(BoundaryMaster boundaryMaster, Boundary boundary, String type, String folderPath)
			throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException {
		Assert.isTrue(folderPath.startsWith("/boundaries") || folderPath.startsWith("/Boundaries"));

		Assert.notNull(type);

		// Type and folder are set on the master before the boundary is saved, so the flushed row
		// already carries both. The master is saved first: the boundary refers to it.
		typeManagedService.setType(boundaryMaster, type);
		folderService.assignFolder(boundaryMaster, folderPath);

		daoHelper.persistableDao().save(boundaryMaster);
		daoHelper.persistableDao().saveAndFlush(boundary);
	}

	@Override
	public PageResult getAllCountriesForBoundary(final Boundary boundary, PageRequest pageRequest)
			throws VLObjectNotFoundException {
		return daoHelper.boundaryDao().getBoundaryCountries(boundary, pageRequest);
	}

	/**
	 * Deletes only the links whose role-B oid is in countries. For countries [5, 9] with links to
	 * 5 and 7, only the link to 5 is deleted, and 9 is skipped because it has no link. The veto is
	 * raised before any link is read.
	 */
	@Override
	public void removeCountriesFrom(Boundary boundary, List<Long> countries)
			throws VLVetoException, VLObjectNotFoundException, VLException {
		Boundary persistentBoundary = daoHelper.persistableDao().findById(boundary.getOid(), boundary.getDomainClass());

		if (!((IWorkable) persistentBoundary).getWorkInfo().isWorkingCopy()) {
			throw new VLVetoException("Can only modify working copy.");
		}

		List boundaryLinks = daoHelper.objectLinkDao().roleBLinksOf(
				persistentBoundary.getFullIdentifier(), BoundaryReferenceLink.BOUNDARY_REFERENCE_LINK);

		for (Object link : boundaryLinks) {
			if (countries.contains(((BoundaryReferenceLink) link).getRoleB().getOid())) {
				daoHelper.persistableDao().delete((Persistable) link);
			}
		}
	}

	@Override
	public PageResult getAllBoundaries(String type, PageRequest pageRequest) {
		return daoHelper.boundaryDao().getAllBoundaries(type, pageRequest);
	}

	@Override
	public void removeAllCountriesFrom(Boundary boundary)
			throws VLObjectNotFoundException, VLVetoException, VLException {
		Boundary persistableBoundary = daoHelper.persistableDao().findById(boundary.getOid(),
				boundary.getDomainClass());

		// This check reads the reloaded boundary, from which the links are also looked up.
		if (!((IWorkable) persistableBoundary).getWorkInfo().isWorkingCopy()) {
			throw new VLVetoException("Can only modify working copy.");
		}

		List boundaryLinks = daoHelper.objectLinkDao().roleBLinksOf(
				persistableBoundary.getFullIdentifier(), BoundaryReferenceLink.BOUNDARY_REFERENCE_LINK);

		for (Object link : boundaryLinks) {
			daoHelper.persistableDao().delete((Persistable) link);
		}
	}

	/**
	 * Each entry must hold a Country at index 0 and its BoundaryReferenceLink at index 1, or the
	 * casts fail. Both roles are set to reloaded instances. The link is added to the collection of
	 * the country passed in, and that country is then merged. With an empty list, only the final
	 * merge-and-flush of the boundary runs.
	 */
	@Override
	public void addCountriesToBoundary(final Boundary boundary, final List<Object[]> dataToAdd)
			throws VLObjectNotFoundException, VLVetoException, VLException {

		Boundary persistableBoundary = daoHelper.persistableDao().findById(boundary.getOid(),
				boundary.getDomainClass());

		if (!((IWorkable) persistableBoundary).getWorkInfo().isWorkingCopy()) {
			throw new VLVetoException("Can only modify working copy");
		}

		// each entry holds the country and the link that ties it to the boundary
		for (Object[] datas : dataToAdd) {
			Country country = (Country) datas[0];
			BoundaryReferenceLink boundaryReferenceLink = (BoundaryReferenceLink) datas[1];

			Country persistableCountry = daoHelper.persistableDao().findById(country.getOid(),
					country.getDomainClass());

			boundaryReferenceLink.setRoleA(persistableBoundary);
			boundaryReferenceLink.setRoleB(persistableCountry);
			country.getBoundaryReferenceLink().add(boundaryReferenceLink);

			daoHelper.persistableDao().save(boundaryReferenceLink);
			daoHelper.persistableDao().merge(country);
		}

		// The flush writes the saved links and merged countries before the call returns.
		daoHelper.persistableDao().mergeAndFlush(persistableBoundary);
	}

	/**
	 * With removeOld, every existing link is deleted before the new ones are added, so afterwards
	 * the boundary holds only the countries in dataToAdd. Both steps repeat the working-copy
	 * check.
	 */
	@Override
	public void addCountriesToBoundary(Boundary boundary, List<Object[]> dataToAdd, boolean removeOld)
			throws VLObjectNotFoundException, VLVetoException, VLException {
		if (removeOld) {
			removeAllCountriesFrom(boundary);
		}

		addCountriesToBoundary(boundary, dataToAdd);
	}
}
