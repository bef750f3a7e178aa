/*
 * Records how a ProductInstanceFeature applies to a ProductInstance, as a link with the instance
 * as role A and the feature as role B. Besides the two roles, it carries a start date, an end
 * value and an applicability value from ProductInstanceFeatureApplicabilityEnum. The domain-class
 * methods report the concrete classes to code that sees only the generic ObjectToObjectLink.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.shop.utils.ProductInstanceFeatureApplicabilityEnum;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

public class ProductFeatureApplicability
  extends ObjectToObjectLink<ProductInstance, ProductInstanceFeature> {

	private ProductInstance roleA;

	private ProductInstanceFeature roleB;

	private Date fromDate;

	private String thruDate;

	private ProductInstanceFeatureApplicabilityEnum applicability;

	public ProductFeatureApplicability() {
		super();

	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ProductFeatureApplicability.class;
	}

	@Override
	@Transient
	public Class<ProductInstance> getRoleADomainClass() {
		return ProductInstance.class;
	}

	@Override
	@Transient
	public Class<ProductInstanceFeature> getRoleBDomainClass() {
		return ProductInstanceFeature.class;
	}

	/**
	 * The annotations declare a lazy many-to-one association on ROLEA_OID that this mapping never
	 * inserts or updates and that follows the link on refresh. getRoleB declares the same on
	 * ROLEB_OID.
	 */
	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
	public ProductInstance getRoleA() {
		return roleA;
	}

	@Override
	public void setRoleA(ProductInstance roleA) {
		this.roleA = roleA;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
	public ProductInstanceFeature getRoleB() {
		return roleB;
	}

	@Override
	public void setRoleB(ProductInstanceFeature roleB) {
		this.roleB = roleB;
	}

	/**
	 * @return the fromDate
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @param fromDate
	 *            the fromDate to set
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * @return the thruDate
	 */
	public String getThruDate() {
		return thruDate;
	}

	/**
	 * @param thruDate
	 *            the thruDate to set
	 */
	public void setThruDate(String thruDate) {
		this.thruDate = thruDate;
	}

	/**
	 * @return the applicability
	 */
	public ProductInstanceFeatureApplicabilityEnum getApplicability() {
		return applicability;
	}

	/**
	 * @param applicability
	 *            the applicability to set
	 */
	public void setApplicability(
	  ProductInstanceFeatureApplicabilityEnum applicability) {
		this.applicability = applicability;
	}
}
