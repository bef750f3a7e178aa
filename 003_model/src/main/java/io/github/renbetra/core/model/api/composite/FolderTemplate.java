/*
 * Entity for a named folder-structure template stored in VLFOLDER_TEMPLATE; it sits in a container
 * and carries content through the IContained and IContentHolder contracts. Its fields mirror
 * ContainerTeamTemplate one for one, with container and content info embedded so their columns
 * live in this table. Only the internal name is required.
 */
package io.github.renbetra.core.model.api.composite;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A folder structure template. Its primary content describes the folders to create in a container.
 */
@Entity
@Table(name = "VLFOLDER_TEMPLATE")
@Access(AccessType.PROPERTY)
public class FolderTemplate extends Persistable implements IContained, IContentHolder {

	private static final long serialVersionUID = -4806526474312287615L;

	private String internalName;

	private String displayName;

	private String description;

	private ContainerInfo containerInfo;

	private ContentInfo contentInfo;

	/**
	 * Placed on the getter because access is PROPERTY; the identifier value itself stays in
	 * Persistable.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Transient, so the class lookup is never stored.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return FolderTemplate.class;
	}

	@Column(name = "internal_name", length = 255, nullable = false)
	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	@Column(name = "display_name", length = 255, nullable = true)
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * May be null; IContained.getContainer checks for that and then returns null.
	 */
	@Override
	@Embedded
	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	@Override
	public void setContainerInfo(ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
	}

	@Override
	@Embedded
	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	@Override
	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}
}
