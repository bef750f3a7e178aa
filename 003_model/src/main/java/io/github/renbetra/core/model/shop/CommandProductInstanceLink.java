/*
 * Stores one line of an order in VLCOMMAND_PRODUCTINSTANCE_LINK, as a link whose role A is a
 * Command and whose role B is a ProductInstance. Each line carries the quantity, its unit and the
 * pricing values for that line. Because access is by property, the unannotated getters for these
 * line values are still persisted as basic columns with default names. @Cacheable lets the
 * provider keep instances in its shared cache when the persistence unit enables that.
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

@Entity
@Table(name = "VLCOMMAND_PRODUCTINSTANCE_LINK")
@Cacheable(true)
@Access(value = AccessType.PROPERTY)
public class CommandProductInstanceLink extends
  ObjectToObjectLink<Command, ProductInstance> {

	private Command roleA;

	private ProductInstance roleB;

	/**
	 * Primitive, like priceHt, tva and percentRemise, so a value that is never set is stored as 0.
	 */
	private long quantity;

	private String quantityUnit;

	private long priceHt;

	private long tva;

	private long percentRemise;

	public CommandProductInstanceLink() {
		super();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return CommandProductInstanceLink.class;
	}

	/**
	 * Gives code that holds only the generic link the concrete role classes, which type erasure of
	 * ObjectToObjectLink's parameters would otherwise hide.
	 */
	@Override
	@Transient
	public Class<Command> getRoleADomainClass() {
		return Command.class;
	}

	@Override
	@Transient
	public Class<ProductInstance> getRoleBDomainClass() {
		return ProductInstance.class;
	}

	/**
	 * The join column is neither insertable nor updatable, so setRoleA changes only the object in
	 * memory and never what this mapping writes to ROLEA_OID. The Command is fetched lazily on
	 * first access and is refreshed whenever the link is refreshed; role B behaves the same on
	 * ROLEB_OID.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public Command getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(Command roleA) {
		this.roleA = roleA;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public ProductInstance getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(ProductInstance roleB) {
		this.roleB = roleB;
	}

	/**
	 * @return the quantity
	 */
	public long getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the quantityUnit
	 */
	public String getQuantityUnit() {
		return quantityUnit;
	}

	/**
	 * @param quantityUnit
	 *            the quantityUnit to set
	 */
	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	/**
	 * @return the priceHt
	 */
	public long getPriceHt() {
		return priceHt;
	}

	/**
	 * @param priceHt
	 *            the priceHt to set
	 */
	public void setPriceHt(long priceHt) {
		this.priceHt = priceHt;
	}

	/**
	 * @return the tva
	 */
	public long getTva() {
		return tva;
	}

	/**
	 * @param tva
	 *            the tva to set
	 */
	public void setTva(long tva) {
		this.tva = tva;
	}

	/**
	 * @return the percentRemise
	 */
	public long getPercentRemise() {
		return percentRemise;
	}

	/**
	 * @param percentRemise
	 *            the percentRemise to set
	 */
	public void setPercentRemise(long percentRemise) {
		this.percentRemise = percentRemise;
	}
}
