package io.github.renbetra.core.model.link;

import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.PrePersist;
import javax.persistence.Transient;

/**
 * Keyed by the pair of role oids, so each concrete link table holds at most one link per pair. The
 * role objects themselves are not columns; only their oids and domain classes are.
 */
@Entity
@IdClass(ObjectLinkPK.class)
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Access(AccessType.FIELD)
public abstract class ObjectToObjectLink<A, B> extends Persistable implements Serializable, IContained {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 980642087670032881L;

	/** FIELDS */
	public static final String ROLEA_PATH = "roleA";

	public static final String ROLEB_PATH = "roleB";
	
	public static final String ROLEA_ID_PATH = "roleAId";
	
	public static final String ROLEB_ID_PATH = "roleBId";

	@Id
	@Column(name = "ROLEA_OID")
	protected Long roleAId;

	@Id
	@Column(name = "ROLEB_OID")
	protected Long roleBId;

	/**
	 * Defaults to an empty string rather than null.
	 */
	@Column(name = "description", nullable = true, length = 255)
	protected String description = "";

	@Column(name = "roleB_domain")
	protected Class<B> roleBDomainClass;

	@Column(name = "roleA_domain")
	protected Class<A> roleADomainClass;

	@Embedded
	protected ContainerInfo containerInfo;

	/**
	 * @return the containerInfo
	 */
	@Override
	@Embedded
	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	/**
	 * @param containerInfo
	 *            the containerInfo to set
	 */
	@Override
	public void setContainerInfo(ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
	}

	/**
	 * Creates one link of the given class from roleA to each element of roleB.
	 * 
	 * @param roleA the role A object
	 * @param roleB the role B objects
	 * @param relashionShipClass the link class to instantiate
	 * @return the created links
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<ObjectToObjectLink> newInstance(IPersistable roleA, Collection roleB,
			Class relashionShipClass) {
		List<ObjectToObjectLink> result = new ArrayList<ObjectToObjectLink>();
		// Each element must be an IPersistable or the cast throws. An empty collection yields an
		// empty list.
		for (Object persistable : roleB) {
			result.add(newInstance(roleA, (IPersistable) persistable, relashionShipClass));
		}
		return result;
	}

	/**
	 * Creates a link of the given class between roleA and roleB.
	 * 
	 * @param roleA the role A object
	 * @param roleB the role B object
	 * @param relashionShipClass the link class to instantiate
	 * @return the created link
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ObjectToObjectLink newInstance(IPersistable roleA, IPersistable roleB, Class relashionShipClass) {
		try {
			// The link class needs an accessible no-argument constructor. A failure surfaces as
			// IllegalArgumentException wrapping the cause. The link is only built here, not
			// persisted.
			ObjectToObjectLink relashionShip = (ObjectToObjectLink) relashionShipClass.newInstance();
			relashionShip.setRoleA(roleA);
			relashionShip.setRoleB(roleB);

			return relashionShip;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Runs before insert and copies the role oids into the key. Both roles must be set and be
	 * Persistable, or this throws. A role with no oid yet leaves its key part null.
	 */
	@PrePersist
	public void prePersist() {
		setRoleAId(((Persistable) getRoleA())._getOid());
		setRoleBId(((Persistable) getRoleB())._getOid());
	}

	public abstract Class<A> getRoleADomainClass();

	public void setRoleADomainClass(Class<A> domain) {
	}

	public abstract Class<B> getRoleBDomainClass();

	public void setRoleBDomainClass(Class<B> domain) {
	}

	/**
	 * Not mapped; only roleAId is stored for this role.
	 */
	@Transient
	public abstract A getRoleA();

	public abstract void setRoleA(A roleA);

	/**
	 * Not mapped; only roleBId is stored for this role.
	 */
	@Transient
	public abstract B getRoleB();

	public abstract void setRoleB(B roleB);

	/**
	 * @return the roleAId
	 */
	public Long getRoleAId() {
		return roleAId;
	}

	/**
	 * @param roleAId
	 *            the roleAId to set
	 */
	public void setRoleAId(Long roleAId) {
		this.roleAId = roleAId;
	}

	/**
	 * @return the roleBId
	 */
	public Long getRoleBId() {
		return roleBId;
	}

	/**
	 * @param roleBId
	 *            the roleBId to set
	 */
	public void setRoleBId(Long roleBId) {
		this.roleBId = roleBId;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Includes the parent hash so it stays in step with equals, which also requires
		// super.equals.
		int result = super.hashCode();
		result = prime * result + ((roleAId == null) ? 0 : roleAId.hashCode());
		result = prime * result + ((roleBId == null) ? 0 : roleBId.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Links of different concrete classes between the same pair are never equal.
		if (getClass() != obj.getClass())
			return false;
		ObjectToObjectLink other = (ObjectToObjectLink) obj;
		if (roleAId == null) {
			if (other.roleAId != null)
				return false;
		} else if (!roleAId.equals(other.roleAId))
			return false;
		if (roleBId == null) {
			if (other.roleBId != null)
				return false;
		} else if (!roleBId.equals(other.roleBId))
			return false;
		return true;
	}
}
