/*
 * Persists a typed link row pairing one Boundary in role A with one Country in role B; Country
 * reaches these rows through its roleB-mapped collection.
 */
package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLBOUNDARY_COUNTRYLINK")
@Access(value = AccessType.PROPERTY)
public class BoundaryReferenceLink extends TypedObjectLink<Boundary, Country> {

	private static final long serialVersionUID = 1322382222727042942L;

	/**
	 * Same value that getDomainClass returns.
	 */
	public static final Class BOUNDARY_REFERENCE_LINK = BoundaryReferenceLink.class;
	
	/**
	 * Both role associations are lazy and marked insertable and updatable false, so JPA never
	 * writes ROLEA_OID or ROLEB_OID from them; setting a role changes only the loaded object.
	 */
	private Boundary roleA;
	
	private Country roleB;
	

	/**
	 * @return the roleA
	 */
	@Override
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public Boundary getRoleA() {
		return roleA;
	}
	
	@Override
	public void setRoleA(Boundary roleA) {
		this.roleA = roleA;
	}
	
	/**
	 * @return the roleB
	 */
	@Override
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ROLEB_OID", insertable=false, updatable = false)
	public Country getRoleB() {
		return roleB;
	}
	
	@Override
	public void setRoleB(Country roleB) {
		this.roleB = roleB;
	}
	
	@Override
	@Transient
	public Class<?> getDomainClass() {
		// Reports this link class itself rather than the generic TypedObjectLink type.
		return BoundaryReferenceLink.class;
	}
	
	@Override
	@Transient
	public Class<Boundary> getRoleADomainClass() {
		return Boundary.class;
	}
	
	@Override
	@Transient
	public Class<Country> getRoleBDomainClass() {
		return Country.class;
	}

}
