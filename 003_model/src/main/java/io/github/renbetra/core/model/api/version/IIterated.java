package io.github.renbetra.core.model.api.version;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * An iteration of a master. Iterations of the same master share its number and name.
 */
public interface IIterated extends IPersistable {

	IterationInfo getIterationInfo();

	void setIterationInfo(IterationInfo iterationInfo);

	MasterInfo getMasterInfo();

	void setMasterInfo(MasterInfo masterInfo);

	/**
	 * @return the master of this iteration
	 */
	Master getMaster();

	/**
	 * @return the master entity class of this iteration class
	 */
	Class<?> getMasterClass();

	/**
	 * @return true if this is the latest iteration of its version
	 */
	default boolean isLatestIteration() {
		return getIterationInfo().isLatestIteration();
	}

	/**
	 * Copies the business attributes of the given iteration into this one, when building a new
	 * iteration or revision from it.
	 */
	<T extends IIterated> void copyAttributes(T iterated);
}
