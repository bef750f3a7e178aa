/*
 * Maps a single nullable timestamp column into whichever entity embeds it, with the mapping on the
 * getter through property access. IAsynchSuppressed.markAsToDelete writes a new instance rather
 * than changing an existing one.
 */
package io.github.renbetra.core.model.api.asynchDelete;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Embedded deletion mark. A null date means the object is not marked for deletion.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class DeletionInfo implements Serializable {

	private static final long serialVersionUID = -3316489521650744311L;

	private Date markedForDeletionDate;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "marked_for_deletion_date", nullable = true)
	public Date getMarkedForDeletionDate() {
		return markedForDeletionDate;
	}

	public void setMarkedForDeletionDate(Date markedForDeletionDate) {
		this.markedForDeletionDate = markedForDeletionDate;
	}
}
