/*
 * Answers boundary queries through the shared persistable repository. Each method builds a
 * Querydsl JPQL query with from() and hands it to readPage, which counts the results and then
 * reads the requested page. Both reads use SUPPORTS propagation: they join a caller's transaction
 * when one exists and otherwise run without one.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.QBoundary;
import io.github.renbetra.core.model.boundary.QBoundaryMaster;
import io.github.renbetra.core.model.boundary.QBoundaryReferenceLink;
import io.github.renbetra.core.model.boundary.QCountry;
import io.github.renbetra.core.server.dao.api.IBoundaryRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class BoundaryRepository implements IBoundaryRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * The countries the boundary links to (it is roleA of the boundary reference links).
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getBoundaryCountries(Boundary boundary, PageRequest pageRequest) {
		QBoundaryReferenceLink link = QBoundaryReferenceLink.boundaryReferenceLink;
		QCountry country = QCountry.country;
		// The inner join keeps only links whose roleB is a country. The filter compares the stored
		// roleAId column, so the boundary only needs an oid, not a loaded association.
		JPQLQuery query = persistableRepository.from(link).innerJoin(link.roleB, country)
				.where(link.roleAId.eq(boundary.getOid()));
		return persistableRepository.readPage(query, country, pageRequest);
	}

	/**
	 * The latest iteration of the boundaries whose master has the type of that logical path.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllBoundaries(String type, PageRequest pageRequest) {
		QBoundary boundary = QBoundary.boundary;
		QBoundaryMaster master = QBoundaryMaster.boundaryMaster;
		// Two roots are joined by oid equality in the where clause rather than through a mapped
		// association. Both latest flags must be true, so only rows marked as the latest iteration
		// of the latest version are paged.
		JPQLQuery query = persistableRepository.from(boundary, master).where(
				boundary.masterInfo.master.oid.eq(master.oid).and(master.typeInfo.type.logicalPath.eq(type))
						.and(boundary.versionInfo.isLatestVersion.isTrue())
						.and(boundary.iterationInfo.isLatestIteration.isTrue()));
		return persistableRepository.readPage(query, boundary, pageRequest);
	}
}
