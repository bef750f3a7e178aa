/*
 * Maps classifications to VLCLASSIFICATION with property access. Typing and lifecycle support come
 * from the embedded TypeInfo and LifecycleInfo, whose columns are stored in this same table. Both
 * are null until their setters are called. The id is the inherited oid generated AUTO, and the
 * domain class is fixed and transient.
 */
package io.github.renbetra.core.model.api.classifiable;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A classification that objects are classified in, e.g. one marital status. Its type tells the
 * classification it belongs to.
 */
@Entity
@Table(name = "VLCLASSIFICATION")
@Access(AccessType.PROPERTY)
public class ClassificationInstance extends BusinessObject implements ITypeManaged, ILifecycleManaged
{
	private static final long serialVersionUID = -3029317618064591754L;

	private TypeInfo typeInfo;

	private LifecycleInfo lifecycleInfo;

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
		return ClassificationInstance.class;
	}

	/**
	 * The TypeInfo columns are laid out by that embeddable's own mapping, inside VLCLASSIFICATION
	 * rather than a separate table.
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

	/**
	 * LifecycleInfo is embedded the same way, so its columns also live in VLCLASSIFICATION next to
	 * those of TypeInfo.
	 */
	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo()
	{
		return lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo)
	{
		this.lifecycleInfo = lifecycleInfo;
	}
}
