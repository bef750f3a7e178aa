/*
 * JPA entity for a permission definition in VLPERMISSION, identified by a generated oid and
 * carrying a required key and name. updateFrom first lets the superclass copy its state, then
 * overwrites key and name from the other entity.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A permission definition. Its key may hold the placeholders __CONTAINER__, __type__,
 * __domainclass__ and __instanceOid__, filled in for each PermissionInstance.
 */
@Entity
@Table(name = "VLPERMISSION")
@Access(AccessType.PROPERTY)
public class Permission extends Persistable {

	private static final long serialVersionUID = -3390867245637151018L;

	private String key;

	private String name;

	public Permission() {
		super();
	}

	/**
	 * Copies key and name.
	 */
	@Override
	public void updateFrom(Persistable rootEntity) {
		super.updateFrom(rootEntity);
		Permission other = (Permission) rootEntity;
		setKey(other.getKey());
		setName(other.getName());
	}

	/**
	 * The generated oid from the superclass becomes the id through property access.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Permission.class;
	}

	/**
	 * Both columns are required and capped at 255 characters; a null key or name fails when the
	 * entity is flushed.
	 */
	@Column(name = "permission_key", length = 255, nullable = false)
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
