/*
 * JPA entity for a shopping basket stored in VLSHOPPING_BASKET, with its id inherited from
 * Persistable and its owner held as an embedded CompositeForeignKey made of an identifier plus a
 * domain class. Property access is used, so the mapping is read from the getters rather than the
 * fields.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.persistable.Persistable;

import java.util.Date;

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

@SuppressWarnings("serial")
@Entity
@Table(name="VLSHOPPING_BASKET")
@Access(AccessType.PROPERTY)
@AttributeOverrides({ 
	// Both parts of the owner key are mapped to columns that may not be null, so a basket cannot
	// be saved without a complete owner.
	@AttributeOverride(name = "owner.identifier",     column=@Column(name = "owner_oid" ,            nullable = false)),
	@AttributeOverride(name = "owner.domainClass",     column=@Column(name = "owner_domain_class" ,            nullable = false))
})
public class ShoppingBasket extends Persistable {

	private CompositeForeignKey owner;
	private Date preferredDeliveryDate;

	/**
	 * @return oid of this object
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getOid() {
		// The id annotations sit on this override because property access reads the mapping from
		// getters; the value itself is held by Persistable and read through _getOid.
		return super._getOid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Transient
	@Override
	public Class getDomainClass() {
		// Transient, so it is never persisted; it returns ShoppingBasket.class even when called on
		// a subclass instance.
		return ShoppingBasket.class;
	}

	@Embedded
	@AttributeOverrides({ 
		@AttributeOverride(name = "identifier", column = @Column(name = "OWNER_OID", nullable = false)),
		@AttributeOverride(name = "domainClass", column = @Column(name = "OWNER_DOMAIN_CLASS", nullable = false)) 
	})
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}
	
	@Override
	public String toString() {
		// Only the owner is printed, through CompositeForeignKey's own toString.
		return "ShoppingBasket [owner=" + owner + "]";
	}

}
