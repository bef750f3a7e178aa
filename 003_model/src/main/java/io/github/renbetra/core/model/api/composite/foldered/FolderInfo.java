/*
 * Wraps one folder reference for an embedding entity; property access maps the getter, so the
 * reference becomes a nullable folder_oid column in that entity's table.
 */
package io.github.renbetra.core.model.api.composite.foldered;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Embedded in foldered entities: the folder they are filed in.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class FolderInfo implements Serializable {

	private static final long serialVersionUID = 6178532160985571205L;

	private Folder folder;

	/**
	 * Lazy, so the folder row loads only on first access; null leaves the entity without a folder.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "folder_oid", nullable = true)
	public Folder getFolder() {
		return folder;
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}
}
