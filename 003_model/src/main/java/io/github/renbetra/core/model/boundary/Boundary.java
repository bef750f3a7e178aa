/*
 * Maps a versioned boundary entity that groups countries and carries optional lifecycle data.
 * Mapping is read from getters because of property access, so @Transient on getters keeps the
 * country set, domain class and master class out of the table.
 */
package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.RevisionControlled;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Boundary entity, grouping a set of countries.
 */
@Entity
@Table(name = "VLBOUNDARYITERATION")
@Access(value = AccessType.PROPERTY)
public class Boundary extends RevisionControlled implements ILifecycleManaged {

	private static final long serialVersionUID = 8338720426450039333L;

	/** The boundary master class. */
	public static final Class MASTER_CLASS = BoundaryMaster.class;

	/** countries. */
	private Set<Country> countries = new HashSet<>();

	/** lifecycle information. */
	private LifecycleInfo lifecycleInfo;

	/**
	 * @return the countries
	 */
	@Transient
	public Set<Country> getCountries() {
		// Returns the live set, not a copy; callers that add to it change this boundary directly,
		// but nothing is persisted through it.
		return countries;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Boundary.class;
	}

	@Override
	@Transient
	public Class<?> getMasterClass() {
		// Always BoundaryMaster, the type that BoundaryFactory attaches through MasterInfo.
		return MASTER_CLASS;
	}

	/**
	 * No attribute is copied.
	 */
	@Override
	public void copyAttributes(IIterated versioned) {
	}

	/**
	 * @param countries
	 *            the countries to set
	 */
	public void setCountries(Set<Country> countries) {
		this.countries = countries;
	}

	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo() {
		// Can be null: BoundaryFactory.createNewBoundary sets it to null explicitly.
		return lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}

}
