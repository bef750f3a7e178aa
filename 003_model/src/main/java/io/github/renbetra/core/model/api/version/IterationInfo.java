/*
 * Embeddable that holds an iteration number and a latest-iteration flag, mapped into the owning
 * entity's table. Two accessor pairs expose the same flag.
 */
package io.github.renbetra.core.model.api.version;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Iteration number of an iterated object, and whether it is the latest iteration of its version.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class IterationInfo implements Serializable {

	private static final long serialVersionUID = -6946512703358925338L;

	private int iterationNumber;

	private boolean isLatestIteration;

	@Column(name = "iteration_number", nullable = false)
	public int getIterationNumber() {
		return iterationNumber;
	}

	public void setIterationNumber(int iterationNumber) {
		this.iterationNumber = iterationNumber;
	}

	/**
	 * This is the mapped accessor. Its name gives the property isLatestIteration, which matches
	 * the path QIterationInfo queries on.
	 */
	@Column(name = "is_latest_iteration", nullable = false)
	public boolean getIsLatestIteration() {
		return isLatestIteration;
	}

	public void setIsLatestIteration(boolean isLatestIteration) {
		this.isLatestIteration = isLatestIteration;
	}

	/**
	 * Same flag as getIsLatestIteration, which carries the column mapping.
	 */
	@Transient
	public boolean isLatestIteration() {
		return isLatestIteration;
	}

	@Transient
	public void setLatestIteration(boolean isLatestIteration) {
		this.isLatestIteration = isLatestIteration;
	}

	@Override
	public String toString() {
		return "IterationInfo [iterationNumber=" + iterationNumber + ", isLatestIteration=" + isLatestIteration + "]";
	}
}
