/*
 * JPA entity for a state, stored in VLSTATE with a generated id. Its only data is a lazy
 * many-to-one reference to its country, kept in the country_oid column.
 */
package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A state of a country. This side owns the relation (Country.states is mapped by country).
 */
@Entity
@Table(name = "VLSTATE")
@Access(AccessType.PROPERTY)
public class State extends Persistable {

	private static final long serialVersionUID = -4300985424466405618L;

	private Country country;

	public State() {
		super();
	}

	/**
	 * The id mapping sits on the getter because the entity uses property access; the value itself
	 * is kept in Persistable.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return State.class;
	}

	/**
	 * Lazy fetching means loading a state does not load its country. The getter may return a proxy
	 * that needs an open session when first read. Because this side owns the relation, setCountry
	 * is what writes country_oid; changing only the country's collection stores nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "country_oid")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
}
