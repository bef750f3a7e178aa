/*
 * Maps a preference to VLPREFERENCE with property access, so JPA reads the mapping from the
 * getters and the fields carry none. The key is required and at most 255 characters; the value is
 * optional and at most 2000. The owner is an embedded composite key whose columns are renamed to
 * owner_oid and owner_domain_class.
 */
package io.github.renbetra.core.model;

import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A key/value preference. A user preference has the account as owner; a system-wide one has an
 * empty owner key.
 */
@Entity
@Table(name = "VLPREFERENCE")
@Access(AccessType.PROPERTY)
public class Preference extends BusinessObject {

	private static final long serialVersionUID = -3404766815935624727L;

	private String key;

	private String value;

	private CompositeForeignKey owner;

	public Preference() {
		super();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		// The id is the oid kept by BusinessObject. AUTO generation leaves the strategy to the
		// persistence provider.
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Preference.class;
	}

	@Column(name = "pref_key", length = 255, nullable = false)
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "pref_value", length = 2000)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Embedded
	@AttributeOverrides({
		// The override names must match the embeddable's properties "identifier" and
		// "domainClass". Renaming those properties in CompositeForeignKey leaves these overrides
		// matching nothing.
		@AttributeOverride(name = "identifier", column = @Column(name = "owner_oid")),
		@AttributeOverride(name = "domainClass", column = @Column(name = "owner_domain_class")) })
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}
}
