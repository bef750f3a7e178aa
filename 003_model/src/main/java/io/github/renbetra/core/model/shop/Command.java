/*
 * Persists a shop order as one row of VLCOMMAND, which the persistence provider reads and writes
 * through the getters and setters because access is by property. Each mapping annotation sits on a
 * getter, and each mapped getter has a setter that the provider calls when it loads a row. The
 * owner key and the embedded lifecycle block become columns of the same row.
 * CommandProductInstanceLink ties an order to the ProductInstance rows it contains.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The overrides map the embedded owner's identifier and domainClass attributes to owner_oid and
 * owner_domain_class and make both non-null, so a Command needs an owner with both parts set
 * before it is flushed.
 */
@Entity
@Table(name = "VLCOMMAND")
@Access(AccessType.PROPERTY)
@AttributeOverrides(value = {
 @AttributeOverride(
  name = "owner.identifier",
  column = @Column(name = "owner_oid", nullable = false)
 ),
 @AttributeOverride(
  name = "owner.domainClass",
  column = @Column(name = "owner_domain_class", nullable = false)
 ),
})
public class Command extends Persistable implements ILifecycleManaged {

	// getReference maps this to a unique, non-null column of up to 255 characters, so a schema
	// built from this mapping rejects a second order with the same reference or an order with
	// none.
	private String reference;

	// Primitive long, like totalPriceTTC, so a total that is never set is stored as 0 rather than
	// null.
	private long totalPriceHt;

	private long totalPriceTTC;

	// Mapped with TemporalType.DATE, as deliveryDate is, so only the calendar day is kept and the
	// time of day is dropped on save.
	private Date preferredDeliveryDate;

	private Date deliveryDate;

	private LifecycleInfo lifecycleInfo;

	// Principal
	private CompositeForeignKey owner;

	// Adressess
	private ContactMechanism billingAddress;

	private ContactMechanism deliveryAddress;

	public Command() {
		super();
	}

	// The id value lives in the superclass and this override only adds the mapping, so the
	// provider chooses the generation strategy and assigns the id, not callers.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	// Marked transient so it creates no column, and it always returns Command.class.
	@Override
	@Transient
	public Class getDomainClass() {
		return Command.class;
	}

	// Embedded, so the lifecycle attributes are stored as columns of the order's own row instead
	// of in a separate table.
	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo() {
		return this.lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}

	@Embedded
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}

	/**
	 * @return the reference
	 */
	@Column(name = "reference", length = 255, unique = true, nullable = false)
	public String getReference() {
		return reference;
	}

	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @return the totalPriceHt
	 */
	@Column(name = "price_ht", nullable = false)
	public long getTotalPriceHt() {
		return totalPriceHt;
	}

	/**
	 * @param totalPriceHt
	 *            the totalPriceHt to set
	 */
	public void setTotalPriceHt(long totalPriceHt) {
		this.totalPriceHt = totalPriceHt;
	}

	/**
	 * @return the totalPriceTTC
	 */
	@Column(name = "price_ttc", nullable = false)
	public long getTotalPriceTTC() {
		return totalPriceTTC;
	}

	/**
	 * @param totalPriceTTC
	 *            the totalPriceTTC to set
	 */
	public void setTotalPriceTTC(long totalPriceTTC) {
		this.totalPriceTTC = totalPriceTTC;
	}

	/**
	 * @return the preferredDeliveryDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "preferred_delivery_date", nullable = true)
	public Date getPreferredDeliveryDate() {
		return preferredDeliveryDate;
	}

	/**
	 * @param preferredDeliveryDate
	 *            the preferredDeliveryDate to set
	 */
	public void setPreferredDeliveryDate(Date preferredDeliveryDate) {
		this.preferredDeliveryDate = preferredDeliveryDate;
	}

	/**
	 * @return the deliveryDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "effective_delivery_date", nullable = true)
	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * @param deliveryDate
	 *            the deliveryDate to set
	 */
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
}
