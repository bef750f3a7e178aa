package io.github.renbetra.core.model.api.version.workable;

import java.util.Date;

/**
 * Model that describes the checkout and lock status of this object.
 */
public interface IWorkable{
	
	/** The workInfo property name */
	String WORKABLE_INFO_ATTRIBUTE_NAME = "workInfo";


	WorkInfo getWorkInfo();


	void setWorkInfo(WorkInfo workInfo);

	
	
	/**
	 * @return true if this object is a working copy.
	 */
	default boolean isWorkingCopy() {
		// These defaults assume getWorkInfo never returns null. A null work info makes each of
		// them throw NullPointerException.
		return getWorkInfo().isWorkingCopy();
	}
	
	/**
	 * @return the lock date of this working copy
	 */
	default Date getLockedSince() {
		return getWorkInfo().getLockedSince();
	}
	
	/**
	 * @return the user who has checked out this object
	 */
	default String getLockedBy() {
		return getWorkInfo().getLockedBy();
	}

}
