package io.github.renbetra.core.model.persistable;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Reference to a persistable of any class, stored as its class name and oid.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class CompositeForeignKey implements Serializable {

	private static final long serialVersionUID = 2870532478201846409L;

	private String domainClass;

	private Long identifier;

	/**
	 * Empty key: both parts null.
	 */
	public CompositeForeignKey() {
	}

	/**
	 * Key of the given persistable; a null persistable gives the empty key.
	 */
	public CompositeForeignKey(IPersistable persistable) {
		if (persistable != null) {
			this.domainClass = persistable.getDomainClass().getName();
			this.identifier = persistable.getOid();
		}
	}

	/**
	 * From a full identifier such as "12:pkg.Foo".
	 */
	public CompositeForeignKey(String fullIdentifier) {
		int index = fullIdentifier.indexOf(IPersistable.PERSISTABLE_FULL_IDENTIFIER_SEPARATOR);
		this.identifier = Long.valueOf(fullIdentifier.substring(0, index));
		this.domainClass = fullIdentifier.substring(index + 1);
	}

	@Column(name = "domain_class", length = 255)
	public String getDomainClass() {
		return domainClass;
	}

	public void setDomainClass(String domainClass) {
		this.domainClass = domainClass;
	}

	@Column(name = "identifier")
	public Long getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Long identifier) {
		this.identifier = identifier;
	}

	/**
	 * The full identifier of the referenced object, oid:classname.
	 */
	@Transient
	public String getReferencedFullIdentifier() {
		return identifier + String.valueOf(IPersistable.PERSISTABLE_FULL_IDENTIFIER_SEPARATOR) + domainClass;
	}

	/**
	 * The class of the referenced object.
	 */
	@Transient
	public Class getDomainClazz() {
		try {
			return Class.forName(domainClass);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
