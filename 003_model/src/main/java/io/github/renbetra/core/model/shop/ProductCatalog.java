/*
 * Maps a product catalog to VLPRODUCT_CATALOG through property access. It holds a name, a
 * translation key, two descriptions and an optional validity window. Lifecycle, type and thumbnail
 * data are embedded blocks whose attributes become columns of the same row, and through them the
 * class meets ILifecycleManaged, ITypeManaged and IThumbed. The owner is embedded as two non-null
 * columns that the class-level overrides rename. An optional many-to-one association points at the
 * ObjectCategory that serves as the catalog's root.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.model.api.thumb.ThumbInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Catalog de produit, le premier objet dessous est la racine où sont liés les produits.
 */
@Entity
@Table(name = "VLPRODUCT_CATALOG")
@Access(value = AccessType.PROPERTY)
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
public class ProductCatalog extends BusinessObject implements ILifecycleManaged, ITypeManaged, IThumbed {

	// Mapped to a non-unique, non-null column, so several catalogs may share a name but each one
	// must have a name.
	private String name;

	// Stored in the optional column i18nkey, with at most 255 characters.
	private String i18nKey;

	// The two description columns give no length, so they take the JPA default of 255 characters.
	private String localDescription;

	private String foreignDescription;

	// Both effectivity bounds are stored as timestamps that keep the time of day, and either bound
	// may be null.
	private Date effectivityStart;

	private Date effectivityEnd;

	private LifecycleInfo lifecycleInfo;

	private TypeInfo typeInfo;

	private ThumbInfo thumbInfo;

	// Set this before the first flush with both identifier and domainClass filled in, because the
	// overridden owner_oid and owner_domain_class columns are non-null.
	private CompositeForeignKey owner;

	// Loaded lazily through the nullable category join column. Detach, merge and refresh cascade
	// to the category but persist does not, so a new category must be persisted on its own before
	// a catalog that refers to it is flushed. Merging a catalog also merges the category's
	// detached state.
	private ObjectCategory catalogRootCategory;

	/**
	 * Constructor
	 */
	public ProductCatalog() {
		super();

	}

	// The id value lives in the superclass and this override only adds the mapping, leaving the
	// provider to pick the generation strategy and assign the value.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	// Transient, so it creates no column, and it always returns ProductCatalog.class.
	@Override
	@Transient
	public Class getDomainClass() {
		return ProductCatalog.class;
	}

	/**
	 * @return the name
	 */
	@Column(name = "name", length = 255, unique = false, nullable = false)
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the localDescription
	 */
	@Column(name = "local_desc", unique = false, nullable = true)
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
	 * @return the foreignDescription
	 */
	@Column(name = "foreign_desc", unique = false, nullable = true)
	public String getForeignDescription() {
		return foreignDescription;
	}

	/**
	 * @param foreignDescription
	 *            the foreignDescription to set
	 */
	public void setForeignDescription(String foreignDescription) {
		this.foreignDescription = foreignDescription;
	}

	/**
	 * @return the effectivityStart
	 */
	@Column(name = "effectivity_start", unique = false, nullable = true)
	@Temporal(value = TemporalType.TIMESTAMP)
	public Date getEffectivityStart() {
		return effectivityStart;
	}

	/**
	 * @param effectivityStart
	 *            the effectivityStart to set
	 */
	public void setEffectivityStart(Date effectivityStart) {
		this.effectivityStart = effectivityStart;
	}

	/**
	 * @return the effectivityEnd
	 */
	@Column(name = "effectivity_end", unique = false, nullable = true)
	@Temporal(value = TemporalType.TIMESTAMP)
	public Date getEffectivityEnd() {
		return effectivityEnd;
	}

	/**
	 * @param effectivityEnd
	 *            the effectivityEnd to set
	 */
	public void setEffectivityEnd(Date effectivityEnd) {
		this.effectivityEnd = effectivityEnd;
	}

	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo() {
		return this.lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}

	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return this.typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	@Embedded
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}

	@Override
	@Embedded
	public ThumbInfo getThumbInfo() {
		return this.thumbInfo;
	}

	@Override
	public void setThumbInfo(ThumbInfo thumbInfo) {
		this.thumbInfo = thumbInfo;

	}

	/**
	 * @return the catalogRootCategory
	 */
	@ManyToOne(
	  cascade = { CascadeType.DETACH, CascadeType.MERGE, CascadeType.REFRESH },
	  fetch = FetchType.LAZY,
	  optional = true
	)
	@JoinColumn(nullable = true, name = "category")
	public ObjectCategory getCatalogRootCategory() {
		return catalogRootCategory;
	}

	/**
	 * @param catalogRootCategory
	 *            the catalogRootCategory to set
	 */
	public void setCatalogRootCategory(ObjectCategory catalogRootCategory) {
		this.catalogRootCategory = catalogRootCategory;
	}

	/**
	 * @return the i18nKey
	 */
	@Column(name = "i18nkey", length = 255, unique = false, nullable = true)
	public String getI18nKey() {
		return i18nKey;
	}

	/**
	 * @param i18nKey
	 *            the i18nKey to set
	 */
	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}
}
