/*
 * JPA entity for a named link constraint, stored in VLLINK_CONSTRAINT, with a mandatory internal
 * name, its link type and the set of allowed role pairs. The pairs are
 * TypedObjectLinkConstraintAgregation rows, and the foreign key lives in their owner_oid column.
 * An aggregation is therefore attached only when its owner is set to this constraint, whatever
 * this set holds. Persist, merge and remove cascade from the constraint to its aggregations.
 */
package io.github.renbetra.core.model.link;

import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.persistable.BusinessObject;

import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Named constraint of a link type: which role A types may be linked to which role B types. The
 * allowed pairs are its aggregations.
 */
@Entity
@Table(name = "VLLINK_CONSTRAINT")
@Access(AccessType.PROPERTY)
public class TypedObjectLinkConstraint extends BusinessObject {

	private static final long serialVersionUID = 1750271383584913880L;

	private String internalName;

	private ObjectLinkType type;

	/**
	 * Nothing here initializes the set, so it stays null on a new instance until setConstraints is
	 * called.
	 */
	private Set<TypedObjectLinkConstraintAgregation> constraints;

	public TypedObjectLinkConstraint() {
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
		return TypedObjectLinkConstraint.class;
	}

	/**
	 * Aggregations keep their own copy of this name in linkInternalName, and nothing here updates
	 * those copies when this value changes.
	 */
	@Column(name = "internal_name", length = 255, nullable = false)
	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	/**
	 * The link type; inverse of ObjectLinkType.constraints.
	 */
	@ManyToOne
	@JoinColumn(name = "type_oid")
	public ObjectLinkType getType() {
		return type;
	}

	public void setType(ObjectLinkType type) {
		this.type = type;
	}

	/**
	 * The aggregations own the relation through their owner.
	 */
	@OneToMany(mappedBy = "owner", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<TypedObjectLinkConstraintAgregation> getConstraints() {
		return constraints;
	}

	public void setConstraints(Set<TypedObjectLinkConstraintAgregation> constraints) {
		this.constraints = constraints;
	}
}
