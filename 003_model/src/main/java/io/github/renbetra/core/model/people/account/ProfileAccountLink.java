/*
 * JPA entity that attaches accounts to profiles as rows in VLPROFILE_ACCOUNTLINK, with the profile
 * as role A and the account as role B. The typed getters navigate to both ends, and the
 * domain-class getters report the fixed types as constants.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Link entity joining a UserProfile (role A) to a UserAccount (role B).
 */
@Entity
@Table(name = "VLPROFILE_ACCOUNTLINK")
@Access(AccessType.PROPERTY)
public class ProfileAccountLink extends ObjectToObjectLink<UserProfile, UserAccount> {

	private static final long serialVersionUID = -3596264226318981408L;

	private UserProfile roleA;

	private UserAccount roleB;

	public ProfileAccountLink() {}

	/**
	 * Insertable and updatable are false, so this association never writes ROLEA_OID; a new roleA
	 * set here is not stored through it.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public UserProfile getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(UserProfile roleA) {
		this.roleA = roleA;
	}

	/**
	 * ROLEB_OID is likewise read-only through this mapping.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public UserAccount getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(UserAccount roleB) {
		this.roleB = roleB;
	}

	/**
	 * Transient: these class constants are never persisted.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ProfileAccountLink.class;
	}

	@Override
	@Transient
	public Class<UserProfile> getRoleADomainClass() {
		return UserProfile.class;
	}

	@Override
	@Transient
	public Class<UserAccount> getRoleBDomainClass() {
		return UserAccount.class;
	}
}
