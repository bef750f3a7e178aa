/*
 * Persists one identification value for an object, linked to it by the identified object's full
 * identifier string stored in a plain column. It also holds an optional comment, a master flag and
 * an embedded type. TypeInfo's type_oid column is nullable, so an identification can be stored
 * without a type.
 */
package io.github.renbetra.core.model.api.multiIdentifiable;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One identification of an object, e.g. a registration number. The type tells the kind of
 * identification; per object and type one of them may be the master.
 */
@Entity
@Table(name = "VLIDENTIFICATION")
@Access(AccessType.PROPERTY)
public class Identification extends Persistable implements ITypeManaged
{
	private static final long serialVersionUID = -1056211591287374823L;

	/** The identification value */
	private String identification;

	/** Full identifier of the identified object */
	private String identified;

	private String comment;

	private boolean master;

	private TypeInfo typeInfo;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid()
	{
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass()
	{
		return Identification.class;
	}

	@Column(name = "identification", length = 255, nullable = false)
	public String getIdentification()
	{
		return identification;
	}

	public void setIdentification(String identification)
	{
		this.identification = identification;
	}

	@Column(name = "identified", length = 255, nullable = false)
	public String getIdentified()
	{
		return identified;
	}

	public void setIdentified(String identified)
	{
		this.identified = identified;
	}

	@Column(name = "comment", length = 255, nullable = true)
	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	/**
	 * The field is a primitive boolean, so a new identification reads as not master until it is
	 * set.
	 */
	@Column(name = "master")
	public boolean isMaster()
	{
		return master;
	}

	public void setMaster(boolean master)
	{
		this.master = master;
	}

	/**
	 * The type columns are embedded into this entity's own table through TypeInfo instead of being
	 * stored in a separate row.
	 */
	@Override
	@Embedded
	public TypeInfo getTypeInfo()
	{
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo)
	{
		this.typeInfo = typeInfo;
	}
}
