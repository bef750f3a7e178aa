/*
 * Maps a link row that joins an Organization on side A to a ContactMechanism on side B, and it
 * extends ContactMechanismLink rather than ObjectToObjectLink. Organization names this class as
 * its contact relationship entity. Property access puts the mapping on the getters, and the
 * transient getters report the link type and each side's type without adding columns.
 */
package io.github.renbetra.core.model.people.organisation;

import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.people.ContactMechanismLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLORGANISATION_CMLINK")
@Access(AccessType.PROPERTY)
public class OrganizationContactMechanismLink extends ContactMechanismLink<Organization, ContactMechanism> {

	private static final long serialVersionUID = 4976385073214672005L;

	public OrganizationContactMechanismLink() {}

	private Organization roleA;

	private ContactMechanism roleB;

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
	public ContactMechanism getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(ContactMechanism roleB) {
		this.roleB = roleB;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return OrganizationContactMechanismLink.class;
	}

	@Override
	@Transient
	public Class<Organization> getRoleADomainClass() {
		return Organization.class;
	}

	@Override
	@Transient
	public Class<ContactMechanism> getRoleBDomainClass() {
		return ContactMechanism.class;
	}
}
