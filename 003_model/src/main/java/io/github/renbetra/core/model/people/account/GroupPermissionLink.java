/*
 * JPA entity that grants permissions to groups as rows in VLGROUP_PERMISSIONLINK, with the group
 * as role A and the permission as role B. The typed getters navigate to both ends, and the
 * domain-class getters return the fixed types as constants.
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
 * Link entity joining a UserGroup (role A) to a Permission (role B).
 */
@Entity
@Table(name = "VLGROUP_PERMISSIONLINK")
@Access(AccessType.PROPERTY)
public class GroupPermissionLink extends ObjectToObjectLink<UserGroup, Permission> {

	private static final long serialVersionUID = -1672021235501544610L;

	private UserGroup roleA;

	private Permission roleB;

	public GroupPermissionLink() {}

	/**
	 * With insertable and updatable set to false, this association only reads ROLEA_OID; setting
	 * roleA does not change the stored column.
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
	 * ROLEB_OID is read-only here in the same way, so replacing roleB alone leaves the stored
	 * permission unchanged.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public Permission getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(Permission roleB) {
		this.roleB = roleB;
	}

	/**
	 * Transient and constant; nothing about the domain classes is stored.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return GroupPermissionLink.class;
	}

	@Override
	@Transient
	public Class<UserGroup> getRoleADomainClass() {
		return UserGroup.class;
	}

	@Override
	@Transient
	public Class<Permission> getRoleBDomainClass() {
		return Permission.class;
	}
}
