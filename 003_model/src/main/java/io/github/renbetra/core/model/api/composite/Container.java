/*
 * Abstract JPA entity for containers with name, path, description and icon, mapped through the
 * getters since access is PROPERTY. Table-per-class inheritance gives each concrete subclass its
 * own table with these columns, and a query on Container is a union over those tables.
 */
package io.github.renbetra.core.model.api.composite;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

/**
 * Root of the containers. Each concrete container has its own table; queries on Container cover
 * all of them.
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Access(AccessType.PROPERTY)
public abstract class Container extends Persistable {

	private static final long serialVersionUID = -1526434190546390217L;

	private String name;

	/** Path from the root, e.g. "/Application/sales" */
	private String path;

	private String description;

	private String icon;

	/**
	 * Overridden only to carry the id mapping on the getter; the value itself lives in Persistable
	 * and is read through _getOid.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Required and allowed up to 1000 characters, four times the name limit, since it holds the
	 * whole path from the root.
	 */
	@Column(name = "path", length = 1000, nullable = false)
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "icon", length = 255, nullable = true)
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
