/*
 * Abstract JPA superclass for parties that maps the generated oid as the primary key through
 * property access, and exposes a number field that subclasses set. As a mapped superclass it has
 * no table of its own, so its mappings land in each subclass's table.
 */
package io.github.renbetra.core.model.people;

import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * A person or an organization. Each subclass maps its own number column.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class Party extends BusinessObject implements IMultiIdentifiable {

	private static final long serialVersionUID = -1651262007290727287L;

	protected String number;

	/**
	 * With property access, these annotations on the getter make the oid held by BusinessObject
	 * the generated primary key.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Transient here so no column is mapped at this level; the field is protected so subclasses
	 * can assign it.
	 */
	@Transient
	public String getNumber() {
		return number;
	}
}
