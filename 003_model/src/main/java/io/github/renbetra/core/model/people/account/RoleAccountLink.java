/*
 * Maps a cacheable link row that joins a UserRole on side A to a UserAccount on side B, and stores
 * an active flag. Because of property access, JPA reads and writes state through the getters and
 * setters, so the annotations on the getters define the mapping. The three class getters report
 * the link type and each side's type, and they are transient, so they store nothing.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLROLE_ACCOUNTLINK")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class RoleAccountLink extends ObjectToObjectLink<UserRole, UserAccount> {

	private static final long serialVersionUID = 4329439820354012697L;

	private boolean active;

	public RoleAccountLink() {}

	private UserRole roleA;

	private UserAccount roleB;

	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public UserRole getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(UserRole roleA) {
		this.roleA = roleA;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public UserAccount getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(UserAccount roleB) {
		this.roleB = roleB;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return RoleAccountLink.class;
	}

	/**
	 * With no name given, the flag maps to a column named after the property. Being a primitive
	 * boolean, it starts as false on a new link and cannot be null.
	 */
	@Column
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	@Transient
	public Class<UserRole> getRoleADomainClass() {
		return UserRole.class;
	}

	@Override
	@Transient
	public Class<UserAccount> getRoleBDomainClass() {
		return UserAccount.class;
	}
}
