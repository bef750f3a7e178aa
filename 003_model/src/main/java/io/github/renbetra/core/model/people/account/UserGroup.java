/*
 * JPA entity in VLGROUP for a group of accounts, arranged in a tree by a lazy parent link and its
 * inverse children set. Members are the GroupAccountLink rows whose role A is this group. addChild
 * updates both sides of the parent link, whereas setParent and setChildren each change only their
 * own side.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.BusinessObject;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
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
 * A group of accounts. Groups form a tree through parent and children.
 */
@Entity
@Table(name = "VLGROUP")
@Access(AccessType.PROPERTY)
public class UserGroup extends BusinessObject {

	private static final long serialVersionUID = 2334937420391880530L;

	private String name;

	/** unique name used to find the group, e.g. "Admin_team" */
	private String groupId;

	private String description;

	/**
	 * Primitive, so it is never null; a new group starts active.
	 */
	private boolean active = true;

	private UserGroup parent;

	private Set<UserGroup> children;

	/** direct member links */
	private Set<GroupAccountLink> members;

	public UserGroup() {
		super();
	}

	/**
	 * Makes the given group a child of this one.
	 */
	public void addChild(UserGroup child) {
		// The set is created only on the first addChild, so a new group that has no children
		// returns null from getChildren.
		if (children == null) {
			children = new HashSet<>();
		}
		// The parent must be set because children is the inverse side: only parent_oid in the
		// child's row is written, so adding to the set alone would not persist the tree.
		child.setParent(this);
		children.add(child);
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
		return UserGroup.class;
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Required column; the group is found by this value.
	 */
	@Column(name = "group_id", length = 255, nullable = false)
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Column(name = "description", length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "active")
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_oid", nullable = true)
	public UserGroup getParent() {
		return parent;
	}

	public void setParent(UserGroup parent) {
		this.parent = parent;
	}

	/**
	 * Inverse side of parent; merging a group merges its children.
	 */
	@OneToMany(mappedBy = "parent", fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	public Set<UserGroup> getChildren() {
		return children;
	}

	public void setChildren(Set<UserGroup> children) {
		this.children = children;
	}

	/**
	 * Inverse of GroupAccountLink.getRoleA with no cascade: adding links to this set writes
	 * nothing, so each link must be saved on its own.
	 */
	@OneToMany(mappedBy = "roleA", fetch = FetchType.LAZY)
	public Set<GroupAccountLink> getMembers() {
		return members;
	}

	public void setMembers(Set<GroupAccountLink> members) {
		this.members = members;
	}
}
