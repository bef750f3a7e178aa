package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.api.version.IterationInfo;
import io.github.renbetra.core.model.api.version.IterationInfoFactory;
import io.github.renbetra.core.model.api.version.MasterInfo;
import io.github.renbetra.core.model.api.version.VersionInfo;
import io.github.renbetra.core.model.api.version.VersionInfoFactory;
import io.github.renbetra.core.model.api.version.workable.WorkInfo;
import io.github.renbetra.core.model.api.version.workable.WorkInfoFactory;

/**
 * Boundary factory.
 */
public class BoundaryFactory {

	/**
	 * Only the static factory methods are used; the class is never instantiated.
	 */
	private BoundaryFactory() {

	}

	/**
	 * create new boundary.
	 *
	 * @return the new boundary
	 */
	public static Boundary createNewBoundary() {

		// Fresh work, version and iteration info are attached. Lifecycle info is explicitly set to
		// null.
		Boundary boundary = new Boundary();
		VersionInfo versionInfo = VersionInfoFactory.createNewVersionInfo();
		IterationInfo iterationInfo = IterationInfoFactory.createIterationInfo();
		WorkInfo workInfo = WorkInfoFactory.createNewWorkInfo();

		boundary.setWorkInfo(workInfo);
		boundary.setVersionInfo(versionInfo);
		boundary.setIterationInfo(iterationInfo);

		boundary.setLifecycleInfo(null);

		return boundary;
	}

	/**
	 * create new boundary attached to the given master.
	 *
	 * @return the new boundary
	 */
	public static Boundary createNewBoundary(BoundaryMaster master) {
		// Builds through the no-argument factory, then attaches the master through a new
		// MasterInfo. A null master is stored as given.
		Boundary boundary = createNewBoundary();
		MasterInfo masterInfo = new MasterInfo();
		masterInfo.setMaster(master);

		boundary.setMasterInfo(masterInfo);

		return boundary;
	}
	/**
	 * Create a new boundary master.
	 *
	 * @return the new boundary master
	 */
	public static BoundaryMaster createNewBoundaryMaster() {

		// Returns a master with no fields set.
		return new BoundaryMaster();
	}
}
