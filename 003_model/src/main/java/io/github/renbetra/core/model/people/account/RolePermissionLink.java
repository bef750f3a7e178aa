/*
 * Maps a cacheable link row that joins a UserRole on side A to a PermissionInstance on side B,
 * with no state beyond the two sides. Property access makes the getter annotations the mapping,
 * both sides load lazily, and the only cascade is refresh. The transient class getters report the
 * link type and each side's type without adding columns.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLROLE_PERMISSION_INSTANCELINK")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class RolePermissionLink extends ObjectToObjectLink<UserRole, PermissionInstance> {

	private static final long serialVersionUID = -2627023641695230447L;

	public RolePermissionLink() {}

	private UserRole roleA;

	private PermissionInstance roleB;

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
	public PermissionInstance getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(PermissionInstance roleB) {
		this.roleB = roleB;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return RolePermissionLink.class;
	}

	@Override
	@Transient
	public Class<UserRole> getRoleADomainClass() {
		return UserRole.class;
	}

	@Override
	@Transient
	public Class<PermissionInstance> getRoleBDomainClass() {
		return PermissionInstance.class;
	}
}
