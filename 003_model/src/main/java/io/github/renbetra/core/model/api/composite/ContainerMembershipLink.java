/*
 * Entity linking a container as role A to a user account as role B, with a flag for administration
 * and the team the member came through. Its role getters narrow the generic ones of
 * ObjectToObjectLink to concrete types, and the role-class methods let callers learn those types
 * at runtime.
 */
package io.github.renbetra.core.model.api.composite;

import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.people.account.UserAccount;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Membership of an account (role B) in a container (role A).
 */
@Entity
@Table(name = "VLCONTAINER_ACCOUNTLINK")
@Access(AccessType.PROPERTY)
public class ContainerMembershipLink extends ObjectToObjectLink<Container, UserAccount> {

	private static final long serialVersionUID = -2339580624394567617L;

	private Container roleA;

	private UserAccount roleB;

	/** true if the member administrates the container */
	private boolean isAdministrator;

	/** Name of the team the member joined through, if any */
	private String teamName;

	public ContainerMembershipLink() {}

	/**
	 * With insertable and updatable false, this association never writes ROLEA_OID, so changing
	 * roleA does not by itself change the stored link.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public Container getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(Container roleA) {
		this.roleA = roleA;
	}

	/**
	 * Same read-only join as role A: ROLEB_OID is not written through this mapping.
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
	 * Primitive boolean, so a new link starts with false.
	 */
	@Column(name = "is_administrator")
	public boolean getIsAdministrator() {
		return isAdministrator;
	}

	public void setIsAdministrator(boolean isAdministrator) {
		this.isAdministrator = isAdministrator;
	}

	@Column(name = "team_name", length = 255, nullable = true)
	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ContainerMembershipLink.class;
	}

	/**
	 * Role classes are returned explicitly because generic type arguments are erased at runtime.
	 */
	@Override
	@Transient
	public Class<Container> getRoleADomainClass() {
		return Container.class;
	}

	@Override
	@Transient
	public Class<UserAccount> getRoleBDomainClass() {
		return UserAccount.class;
	}
}
