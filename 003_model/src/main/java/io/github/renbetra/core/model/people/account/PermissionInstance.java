/*
 * JPA entity in VLPERMISSION_INSTANCE that holds a concrete permission key and a lazy reference to
 * the Permission it came from. Because the key is stored on the instance itself, a lookup by key
 * needs no join to the source.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A permission with its placeholders filled in, as granted to roles.
 */
@Entity
@Table(name = "VLPERMISSION_INSTANCE")
@Access(AccessType.PROPERTY)
public class PermissionInstance extends Persistable {

	private static final long serialVersionUID = 2030196406913998187L;

	private String key;

	private Permission sourcePermission;

	public PermissionInstance() {
		super();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return PermissionInstance.class;
	}

	/**
	 * Same column name and limit as Permission.getKey, but in this entity's own table; required.
	 */
	@Column(name = "permission_key", length = 255, nullable = false)
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * No nullable flag is set, so an instance may have no source permission. The source is loaded
	 * lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "source_permission_oid")
	public Permission getSourcePermission() {
		return sourcePermission;
	}

	public void setSourcePermission(Permission sourcePermission) {
		this.sourcePermission = sourcePermission;
	}
}
