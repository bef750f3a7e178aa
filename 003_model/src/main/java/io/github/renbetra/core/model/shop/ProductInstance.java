/*
 * Maps a product item to VLPRODUCTINSTANCE using property access. Names, descriptions, a serial or
 * lot number, a number, a product type and three life dates are plain columns. Thumbnail,
 * classification, identification, type and lifecycle data are held as info blocks that, together
 * with the number, let the class meet the six interfaces it implements. Instances are role B of
 * CommandProductInstanceLink, which joins them to orders, and role A of
 * ProductFeatureApplicability, which joins them to features.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.api.classifiable.ClassificationInfo;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.api.multiIdentifiable.INumberable;
import io.github.renbetra.core.model.api.multiIdentifiable.IdentificationInfo;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.model.api.thumb.ThumbInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.shop.utils.ProductType;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "VLPRODUCTINSTANCE")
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
public class ProductInstance
  extends
  BusinessObject
  implements
  ILifecycleManaged,
  IThumbed,
  INumberable,
  IClassifiable,
  IMultiIdentifiable,
  ITypeManaged {

	// Stored in the column named name rather than one named after the field, and required; the
	// setter's parameter is also called name.
	private String internalName;

	// Required like internalName; both names are limited to 255 characters and need not be unique.
	private String commercialName;

	// Both descriptions are optional columns of at most 255 characters, named local_desc and
	// commercial_desc.
	private String localDescription;

	private String commercialDescription;

	// All three dates are optional and stored with TemporalType.DATE, so only the calendar day
	// survives a save and reload.
	private Date introductionDate;

	private Date discontinuationDate;

	private Date supportDiscontinuationDate;

	// Backs INumberable; it is an optional, non-unique column, so several instances may carry the
	// same number.
	private String number;

	// Optional and non-unique, with at most 255 characters.
	private String serialLotNumber;

	// Required and stored by constant name as a string, so reordering the ProductType constants
	// changes nothing stored, but renaming a constant leaves existing rows that hold the old name
	// unreadable.
	private ProductType productType;

	// The thumbnail, classification, identification and type blocks carry @Embedded on their
	// getters, so their attributes become columns of this same row.
	private ThumbInfo thumbInfo;

	private ClassificationInfo classificationInfo;

	private IdentificationInfo identificationInfo;

	private TypeInfo typeInfo;

	private LifecycleInfo lifecycleInfo;

	private CompositeForeignKey owner;

	public ProductInstance() {
		super();
	}

	// The id value lives in the superclass and this override only adds the mapping, so the
	// provider chooses the generation strategy and assigns the value.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	// Transient, so it creates no column, and it always returns ProductInstance.class.
	@Override
	@Transient
	public Class getDomainClass() {
		return ProductInstance.class;
	}

	/**
	 * @return the name
	 */
	@Column(name = "name", nullable = false, length = 255, unique = false)
	public String getInternalName() {
		return internalName;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setInternalName(String name) {
		this.internalName = name;
	}

	/**
	 * @return the commercialName
	 */

	@Column(
	  name = "commercial_name",
	  nullable = false,
	  length = 255,
	  unique = false
	)
	public String getCommercialName() {
		return commercialName;
	}

	/**
	 * @param commercialName
	 *            the commercialName to set
	 */
	public void setCommercialName(String commercialName) {
		this.commercialName = commercialName;
	}

	/**
	 * @return the introductionDate
	 */
	@Column(name = "introduction_date", nullable = true)
	@Temporal(TemporalType.DATE)
	public Date getIntroductionDate() {
		return introductionDate;
	}

	/**
	 * @param introductionDate
	 *            the introductionDate to set
	 */
	public void setIntroductionDate(Date introductionDate) {
		this.introductionDate = introductionDate;
	}

	/**
	 * @return the discontinuationDate
	 */
	@Column(name = "discontinuation_date", nullable = true)
	@Temporal(TemporalType.DATE)
	public Date getDiscontinuationDate() {
		return discontinuationDate;
	}

	/**
	 * @param discontinuationDate
	 *            the discontinuationDate to set
	 */
	public void setDiscontinuationDate(Date discontinuationDate) {
		this.discontinuationDate = discontinuationDate;
	}

	/**
	 * @return the supportDiscontinuationDate
	 */
	@Column(name = "support_discontinuation_date", nullable = true)
	@Temporal(TemporalType.DATE)
	public Date getSupportDiscontinuationDate() {
		return supportDiscontinuationDate;
	}

	/**
	 * @param supportDiscontinuationDate
	 *            the supportDiscontinuationDate to set
	 */
	public void setSupportDiscontinuationDate(Date supportDiscontinuationDate) {
		this.supportDiscontinuationDate = supportDiscontinuationDate;
	}

	/**
	 * @return the productType
	 */
	@Column(name = "product_type", nullable = false)
	@Enumerated(value = EnumType.STRING)
	public ProductType getProductType() {
		return productType;
	}

	/**
	 * @param productType
	 *            the productType to set
	 */
	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	/**
	 * @return the localDescription
	 */
	@Column(
	  name = "local_desc",
	  nullable = true,
	  length = 255,
	  unique = false
	)
	public String getLocalDescription() {
		return localDescription;
	}

	/**
	 * @param localDescription
	 *            the localDescription to set
	 */

	public void setLocalDescription(String localDescription) {
		this.localDescription = localDescription;
	}

	/**
	 * @return the commercialDescription
	 */
	@Column(
	  name = "commercial_desc",
	  nullable = true,
	  length = 255,
	  unique = false
	)
	public String getCommercialDescription() {
		return commercialDescription;
	}

	/**
	 * @param commercialDescription
	 *            the commercialDescription to set
	 */
	public void setCommercialDescription(String commercialDescription) {
		this.commercialDescription = commercialDescription;
	}

	/**
	 * @return the serialLotNumber
	 */
	@Column(
	  name = "serial_lot_number",
	  nullable = true,
	  length = 255,
	  unique = false
	)
	public String getSerialLotNumber() {
		return serialLotNumber;
	}

	/**
	 * @param serialLotNumber
	 *            the serialLotNumber to set
	 */
	public void setSerialLotNumber(String serialLotNumber) {
		this.serialLotNumber = serialLotNumber;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "number", nullable = true, length = 255, unique = false)
	public String getNumber() {
		return number;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Embedded
	public ThumbInfo getThumbInfo() {
		return this.thumbInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setThumbInfo(ThumbInfo thumbInfo) {
		this.thumbInfo = thumbInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Embedded
	public ClassificationInfo getClassificationInfo() {
		return this.classificationInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setClassificationInfo(
	  ClassificationInfo classificationInfo) {
		this.classificationInfo = classificationInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Builds the text from the scalar fields only, leaving out oid, owner and the info blocks;
		// string concatenation prints any unset field as null.
		return "ProductInstance [internalName=" + internalName
		  + ", commercialName=" + commercialName
		  + ", introductionDate=" + introductionDate
		  + ", discontinuationDate=" + discontinuationDate
		  + ", supportDiscontinuationDate=" + supportDiscontinuationDate
		  + ", number=" + number + ", productType=" + productType
		  + ", localDescription=" + localDescription
		  + ", commercialDescription=" + commercialDescription
		  + ", serialLotNumber=" + serialLotNumber + "]";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Embedded
	public IdentificationInfo getIdentificationInfo() {
		return this.identificationInfo;
	}

	public void setIdentificationInfo(
	  IdentificationInfo identificationInfo) {
		this.identificationInfo = identificationInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return this.typeInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}

	@Override
	public LifecycleInfo getLifecycleInfo() {
		return this.lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo info) {
		this.lifecycleInfo = info;
	}
}
