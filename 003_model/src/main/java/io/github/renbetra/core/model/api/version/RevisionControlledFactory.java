package io.github.renbetra.core.model.api.version;

import io.github.renbetra.core.model.api.version.workable.WorkInfoFactory;

/**
 * Initializes the version related state of new iterations.
 */
public class RevisionControlledFactory {

	private RevisionControlledFactory() {}

	/**
	 * Makes the iteration the first, latest iteration of the given master, not checked out. A
	 * revision controlled iteration also gets the first version id.
	 */
	public static void initializeRevisionControlledKnoers(IterationControlled iterated, Master master) {
		iterated.setIterationInfo(IterationInfoFactory.createIterationInfo());

		MasterInfo masterInfo = new MasterInfo();
		masterInfo.setMaster(master);
		iterated.setMasterInfo(masterInfo);

		iterated.setWorkInfo(WorkInfoFactory.createNewWorkInfo());

		if (iterated instanceof RevisionControlled) {
			((RevisionControlled) iterated).setVersionInfo(VersionInfoFactory.createNewVersionInfo());
		}
	}
}
