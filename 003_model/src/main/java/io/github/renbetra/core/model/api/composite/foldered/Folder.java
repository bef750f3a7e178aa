package io.github.renbetra.core.model.api.composite.foldered;

import io.github.renbetra.core.model.persistable.BusinessObject;

import java.util.ArrayList;
import java.util.List;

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
 * A folder of a container's folder tree. The path joins the names from the root folder, e.g.
 * "/Application/documents".
 */
@Entity
@Table(name = "VLFOLDER")
@Access(AccessType.PROPERTY)
public class Folder extends BusinessObject {

	private static final long serialVersionUID = -8018264329170451932L;

	public static final String PATH_SEPARATOR = "/";

	private String name;

	private String path;

	/** true while the folder has no sub folder */
	private boolean leaf = true;

	/** Null for a root folder */
	private Folder parent;

	private List<Folder> children = new ArrayList<>();

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Folder.class;
	}

	/**
	 * Adds a sub folder and sets this folder as its parent.
	 */
	public void addChild(Folder child) {
		children.add(child);
		child.setParent(this);
		leaf = false;
	}

	/**
	 * Removes a sub folder. Once the parent is merged, the removed folder is deleted.
	 */
	public void removeFolder(Folder child) {
		children.remove(child);
		child.setParent(null);
		leaf = children.isEmpty();
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "path", length = 1000, nullable = false)
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Column(name = "leaf")
	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_oid", nullable = true)
	public Folder getParent() {
		return parent;
	}

	public void setParent(Folder parent) {
		this.parent = parent;
	}

	/**
	 * The children own the relation through parent. A child removed from this set is deleted.
	 */
	@OneToMany(mappedBy = "parent", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	public List<Folder> getChildren() {
		return children;
	}

	public void setChildren(List<Folder> children) {
		this.children = children;
	}
}
