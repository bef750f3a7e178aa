/*
 * JPA entity that stores group membership as rows in VLGROUP_ACCOUNTLINK, with the group as role A
 * and the account as role B. The typed getters navigate to both ends. The domain-class getters
 * return constants: the link's type and the fixed types of its two roles.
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
 * Link entity joining a UserGroup (role A) to a UserAccount (role B).
 */
@Entity
@Table(name = "VLGROUP_ACCOUNTLINK")
@Access(AccessType.PROPERTY)
public class GroupAccountLink extends ObjectToObjectLink<UserGroup, UserAccount> {

	private static final long serialVersionUID = -2878707785446020855L;

	private UserGroup roleA;

	private UserAccount roleB;

	public GroupAccountLink() {}

	/**
	 * Read-only mapping: insertable and updatable are false, so this association never writes
	 * ROLEA_OID; changing roleA alone leaves the stored column as it was.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public UserGroup getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(UserGroup roleA) {
		this.roleA = roleA;
	}

	/**
	 * Same as role A: ROLEB_OID is only read through this association.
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
	 * Transient constants, so no column is mapped for the domain classes.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return GroupAccountLink.class;
	}

	@Override
	@Transient
	public Class<UserGroup> getRoleADomainClass() {
		return UserGroup.class;
	}

	@Override
	@Transient
	public Class<UserAccount> getRoleBDomainClass() {
		return UserAccount.class;
	}
}
