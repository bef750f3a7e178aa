/*
 * Embeddable holder that maps an object's type as a lazy many-to-one reference in the owning
 * entity's type_oid column.
 */
package io.github.renbetra.core.model.api.typed;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Embedded in typed entities: the type of the object.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class TypeInfo implements Serializable {

	private static final long serialVersionUID = 2204658374011254863L;

	private Type type;

	/**
	 * The join column is nullable, so an embedding entity may be stored with no type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "type_oid", nullable = true)
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
