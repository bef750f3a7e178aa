/*
 * JPA entity for one line of a shopping basket: an ObjectToObjectLink whose role A is the
 * ShoppingBasket and role B the ProductInstance, plus a quantity and a unit. It is marked
 * cacheable, and both roles load lazily.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@SuppressWarnings("serial")
@Entity
@Table(name = "VLSHOPPINGBASKET_PRODUCTINSTANCE_LINK")
@Cacheable(true)
@Access(value = AccessType.PROPERTY)
public class ShoppingBasketProductInstanceLink extends ObjectToObjectLink<ShoppingBasket, ProductInstance> {

	private ShoppingBasket roleA;
	private ProductInstance roleB;

	/**
	 * Primitive, so a new link starts at zero.
	 */
	private long quantity;
	/**
	 * A new link has the unit each until setQuantityUnit replaces it.
	 */
	private String quantityUnit = "each";

	@Transient
	@Override
	public Class<?> getDomainClass() {
		return ShoppingBasketProductInstanceLink.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Transient
	@Override
	public Class<ShoppingBasket> getRoleADomainClass() {
		return ShoppingBasket.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Transient
	@Override
	public Class<ProductInstance> getRoleBDomainClass() {
		return ProductInstance.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.REFRESH })
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public ShoppingBasket getRoleA() {
		// The join column is neither insertable nor updatable, so setting roleA does not write
		// ROLEA_OID; the stored key has to come from another mapping of that column, and this
		// getter only reads the basket.
		return roleA;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRoleA(ShoppingBasket roleA) {
		this.roleA = roleA;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.REFRESH })
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public ProductInstance getRoleB() {
		// Same read-only join as roleA, here on ROLEB_OID for the product instance.
		return roleB;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRoleB(ProductInstance roleB) {
		this.roleB = roleB;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		// No range check: zero and negative counts are stored as given.
		this.quantity = quantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}
}
