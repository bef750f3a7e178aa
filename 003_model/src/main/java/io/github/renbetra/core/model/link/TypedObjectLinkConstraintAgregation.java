/*
 * JPA entity for one allowed pair of a link constraint, stored in VLLINK_CONSTRAINT_AGREG. It owns
 * the relation to its TypedObjectLinkConstraint through owner_oid and points to the role A type.
 * It also keeps the role B paths as plain strings in VLLINK_CONSTRAINT_ROLEB, keyed by
 * agregation_oid. The owner's internal name is copied into linkInternalName, so lookups by name
 * need no join.
 */
package io.github.renbetra.core.model.link;

import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.persistable.Persistable;

import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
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
 * One allowed pair of a link constraint: a role A type and the logical paths of the role B types
 * (a path may end with "#Master" for the master of that type).
 */
@Entity
@Table(name = "VLLINK_CONSTRAINT_AGREG")
@Access(AccessType.PROPERTY)
public class TypedObjectLinkConstraintAgregation extends Persistable {

	private static final long serialVersionUID = -8429950925733066618L;

	/**
	 * Owning side of the constraint relation. To attach this pair, set the owner and also add the
	 * pair to the owner's set, so the stored row and the loaded objects agree.
	 */
	private TypedObjectLinkConstraint owner;

	/** internal name of the owner constraint, kept here for lookups */
	private String linkInternalName;

	private Type roleA;

	private Set<String> roleBs;

	public TypedObjectLinkConstraintAgregation() {
		super();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return TypedObjectLinkConstraintAgregation.class;
	}

	/**
	 * Eager by default, so loading an aggregation also loads its constraint.
	 */
	@ManyToOne
	@JoinColumn(name = "owner_oid")
	public TypedObjectLinkConstraint getOwner() {
		return owner;
	}

	public void setOwner(TypedObjectLinkConstraint owner) {
		this.owner = owner;
	}

	/**
	 * Set by the caller; nothing here derives it from the owner, so it must be kept equal to the
	 * owner's internal name.
	 */
	@Column(name = "link_internal_name", length = 255)
	public String getLinkInternalName() {
		return linkInternalName;
	}

	public void setLinkInternalName(String linkInternalName) {
		this.linkInternalName = linkInternalName;
	}

	/**
	 * The role A side is a Type entity held by foreign key, while role B is only a set of path
	 * strings.
	 */
	@ManyToOne
	@JoinColumn(name = "rolea_type_oid")
	public Type getRoleA() {
		return roleA;
	}

	public void setRoleA(Type roleA) {
		this.roleA = roleA;
	}

	/**
	 * Loaded eagerly, so the paths can be read after the session closes. Being a Set, an added
	 * duplicate path is dropped. A path and the same path with "#Master" appended are different
	 * strings and give two rows, one allowing the type and one allowing its master. Each path is
	 * limited to 255 characters.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "VLLINK_CONSTRAINT_ROLEB", joinColumns = @JoinColumn(name = "agregation_oid"))
	@Column(name = "roleb_path", length = 255)
	public Set<String> getRoleBs() {
		return roleBs;
	}

	public void setRoleBs(Set<String> roleBs) {
		this.roleBs = roleBs;
	}
}
