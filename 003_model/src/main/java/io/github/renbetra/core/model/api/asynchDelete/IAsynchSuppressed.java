package io.github.renbetra.core.model.api.asynchDelete;

import java.util.Date;

/**
 * An object that is not removed at once: deleting it marks it for a later removal.
 */
public interface IAsynchSuppressed {

	DeletionInfo getDeletionInfo();

	void setDeletionInfo(DeletionInfo deletionInfo);

	/**
	 * Marks this object for deletion at the given date, replacing any previous mark.
	 */
	default void markAsToDelete(Date date) {
		DeletionInfo deletionInfo = new DeletionInfo();
		deletionInfo.setMarkedForDeletionDate(date);
		setDeletionInfo(deletionInfo);
	}
}
