/*
 * Maps a link row that joins an Organization on side A to a ClassificationInstance on side B;
 * Organization names this class as its classification relationship entity. Unlike the role links,
 * it is not marked cacheable and its relations cascade nothing. Property access puts the mapping
 * on the getters, and the transient class getters report the link type and each side's type.
 */
package io.github.renbetra.core.model.people.organisation;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLORGANISATION_CLLINK")
@Access(AccessType.PROPERTY)
public class OrganizationClassificationLink extends ObjectToObjectLink<Organization, ClassificationInstance> {

	private static final long serialVersionUID = -8811095699440206864L;

	public OrganizationClassificationLink() {}

	private Organization roleA;

	private ClassificationInstance roleB;

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public Organization getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(Organization roleA) {
		this.roleA = roleA;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public ClassificationInstance getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(ClassificationInstance roleB) {
		this.roleB = roleB;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return OrganizationClassificationLink.class;
	}

	@Override
	@Transient
	public Class<Organization> getRoleADomainClass() {
		return Organization.class;
	}

	@Override
	@Transient
	public Class<ClassificationInstance> getRoleBDomainClass() {
		return ClassificationInstance.class;
	}
}
