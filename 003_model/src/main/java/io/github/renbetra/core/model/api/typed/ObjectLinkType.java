/*
 * Cacheable JPA entity for the Type subclass stored with discriminator value 1, adding a set of
 * TypedObjectLinkConstraint rows. The set is mapped by the constraint's type property and cascades
 * all operations, so persisting, merging or removing this link type does the same to its
 * constraints.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.link.TypedObjectLinkConstraint;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
@Access(AccessType.PROPERTY)
@Cacheable(value = true)
@DiscriminatorValue(value = "1")
public class ObjectLinkType extends Type {

	private Set<TypedObjectLinkConstraint> constraints;

	public ObjectLinkType() {
		super();
	}

	/**
	 * @param linkTypeConstraint
	 *            the constraint to add
	 */
	public void addConstraint(TypedObjectLinkConstraint linkTypeConstraint) {
		// The set is null until loaded, set or first added to; the first add creates a HashSet,
		// and duplicates are judged by the constraint's equals and hashCode.
		if (constraints == null) {
			constraints = new HashSet<>();
		}
		constraints.add(linkTypeConstraint);
	}

	/**
	 * @return the constraints
	 */
	@OneToMany(mappedBy = "type", cascade = CascadeType.ALL)
	public Set<TypedObjectLinkConstraint> getConstraints() {
		return constraints;
	}

	/**
	 * @param constraints
	 *            the constraints to set
	 */
	public void setConstraints(Set<TypedObjectLinkConstraint> constraints) {
		this.constraints = constraints;
	}
}
