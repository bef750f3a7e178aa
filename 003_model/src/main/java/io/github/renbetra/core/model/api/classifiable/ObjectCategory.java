/*
 * Stores a tree of categories in VLOBJECT_CATEGORY. Each row points to its parent through
 * parent_oid, and the parent sees its children through the inverse categories list. addCategory
 * and removeCategory update both sides in memory, but only the child's parent field is written to
 * the database, because the list is mappedBy. Owner and type are embedded columns, and property
 * access puts all mapping on the getters.
 */
package io.github.renbetra.core.model.api.classifiable;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A category of a tree of categories owned by a party. A category and its parent share owner,
 * type and container.
 */
@Entity
@Table(name = "VLOBJECT_CATEGORY")
@Access(AccessType.PROPERTY)
public class ObjectCategory extends BusinessObject implements ITypeManaged {

	private static final long serialVersionUID = 7446153180371540419L;

	private String name;

	private String number;

	private String description;

	private String i18nKey;

	private String internalValue;

	/**
	 * Null for a root category.
	 */
	private ObjectCategory parent;

	/** Sub categories, the other side of parent */
	private List<ObjectCategory> categories = new ArrayList<>();

	/** The owning party */
	private CompositeForeignKey owner;

	private TypeInfo typeInfo;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ObjectCategory.class;
	}

	/**
	 * Adds a sub category and sets this category as its parent.
	 */
	public void addCategory(ObjectCategory category) {
		// There is no duplicate check, so adding the same category twice lists it twice. The
		// category is not taken out of a previous parent's list.
		categories.add(category);
		// This is the step that gets persisted: the child owns the relation, so adding to the list
		// alone would not store the link.
		category.setParent(this);
	}

	/**
	 * Removes a sub category and clears its parent.
	 */
	public void removeCategory(ObjectCategory category) {
		// List.remove matches by equals. If the category is not in the list, its parent is still
		// cleared below.
		categories.remove(category);
		// Clearing the parent writes null to parent_oid on flush. The child row itself stays,
		// because nothing removes orphans.
		category.setParent(null);
	}

	/**
	 * Name is required; number and description are optional up to 255. i18n_key and internal_value
	 * set no length, so JPA's default of 255 applies.
	 */
	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "number", length = 255, nullable = true)
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "i18n_key", nullable = true)
	public String getI18nKey() {
		return i18nKey;
	}

	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}

	@Column(name = "internal_value", nullable = true)
	public String getInternalValue() {
		return internalValue;
	}

	public void setInternalValue(String internalValue) {
		this.internalValue = internalValue;
	}

	/**
	 * With lazy fetching, the parent may be a proxy that loads only when accessed inside an open
	 * persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_oid", nullable = true)
	public ObjectCategory getParent() {
		return parent;
	}

	public void setParent(ObjectCategory parent) {
		this.parent = parent;
	}

	/**
	 * The children own the relation through parent; merging a category merges its children.
	 */
	@OneToMany(mappedBy = "parent", fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	public List<ObjectCategory> getCategories() {
		return categories;
	}

	/**
	 * The list is replaced wholesale, but the children's parent fields are left as they are, and
	 * those fields decide what is stored.
	 */
	public void setCategories(List<ObjectCategory> categories) {
		this.categories = categories;
	}

	/**
	 * The owner keeps CompositeForeignKey's own column names here, whereas Preference overrides
	 * them.
	 */
	@Embedded
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}

	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}
}
