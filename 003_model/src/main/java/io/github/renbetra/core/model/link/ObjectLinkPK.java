package io.github.renbetra.core.model.link;

import java.io.Serializable;

/**
 * Composite primary key of an object to object link.
 */
public class ObjectLinkPK implements Serializable {

	private static final long serialVersionUID = 78114489212084614L;
	
	private Long roleAId;
	private Long roleBId;

	/**
	 * @param roleAId
	 * @param roleBId
	 */
	public ObjectLinkPK(Long roleAId, Long roleBId) {
		super();
		this.roleAId = roleAId;
		this.roleBId = roleBId;
	}

	
	/**
	 * JPA needs this no-argument constructor to build the key.
	 */
	public ObjectLinkPK(){
	}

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

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null ids hash as 0. For ids 1 and 2 the result is 31 * (31 * 1 + 1) + 2 = 994.
		result = prime * result + ((roleAId == null) ? 0 : roleAId.hashCode());
		result = prime * result + ((roleBId == null) ? 0 : roleBId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass key never equals this one.
		if (getClass() != obj.getClass())
			return false;
		ObjectLinkPK other = (ObjectLinkPK) obj;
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

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ObjectLinkPK [roleAId=" + roleAId + ", roleBId=" + roleBId + "]";
	}
}
