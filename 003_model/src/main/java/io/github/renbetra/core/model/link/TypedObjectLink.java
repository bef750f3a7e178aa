/*
 * Mapped superclass that gives object-to-object links a type and an optional reference to the
 * constraint aggregation they were made under. It has no table of its own: its columns go into
 * each concrete subclass's table. Access is by field, so the annotations on the fields, not on the
 * getters, define the mapping.
 */
package io.github.renbetra.core.model.link;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * A link that has a type and records the constraint aggregation it was created under.
 */
@MappedSuperclass
@Access(AccessType.FIELD)
public abstract class TypedObjectLink<A, B> extends ObjectToObjectLink<A, B> implements ITypeManaged {

	private static final long serialVersionUID = -5017306338929101646L;

	/**
	 * Equals the field name below and is meant for building queries by property name, so a rename
	 * of the field must change this too.
	 */
	public static final String CONSTRAINT_PATH = "constraint";

	/**
	 * Nullable foreign key, so a link may have no constraint. Lazy loading means getConstraint can
	 * return an uninitialized proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "constraint_oid", nullable = true)
	private TypedObjectLinkConstraintAgregation constraint;

	/**
	 * TypeInfo's fields become columns of the subclass table that holds the link.
	 */
	@Embedded
	private TypeInfo typeInfo;

	public TypedObjectLinkConstraintAgregation getConstraint() {
		return constraint;
	}

	public void setConstraint(TypedObjectLinkConstraintAgregation constraint) {
		this.constraint = constraint;
	}

	@Override
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}
}
