/*
 * Produces WorkInfo lock states: unlocked with no owner or date for new objects, locked by a user
 * and stamped with the current time, and unLock, which resets an existing instance in place.
 */
package io.github.renbetra.core.model.api.version.workable;

import java.util.Date;

public class WorkInfoFactory {

	/** Constructor */
	private WorkInfoFactory() {
		// nothing
	}

	/**
	 * @return a new workingInfo for a new object
	 */
	public static WorkInfo createNewWorkInfo() {
		WorkInfo wi = new WorkInfo();
		// Nulls replace the constructor's empty owner and current date.
		wi.setLockedBy(null);
		wi.setLockedSince(null);
		wi.setWorkingCopy(false);
		return wi;
	}

	public static WorkInfo lock(String user) {
		WorkInfo wi = new WorkInfo();
		wi.setLockedBy(user);
		wi.setLockedSince(new Date());
		wi.setWorkingCopy(true);
		return wi;
	}

	public static void unLock(WorkInfo workInfo) {
		workInfo.setLockedBy(null);
		workInfo.setLockedSince(null);
		workInfo.setWorkingCopy(false);
	}

}
