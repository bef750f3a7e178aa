/*
 * Holds an iteration number and whether it is the latest iteration, marshalled under
 * "iterationInfo".
 */
package io.github.renbetra.core.vo.api.versioned;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "iterationInfo")
public class IterationInfoVO implements Serializable {

	private static final long serialVersionUID = 7636479796247968477L;

	/**
	 * A boxed Boolean, so setIsLatestIteration(null) stores null and the getter returns null
	 * instead of false.
	 */
	@XmlElement
	private Boolean	isLatestIteration = false;

	/**
	 * Starts at Integer.MIN_VALUE rather than 0 and keeps that value, including in the XML, until
	 * setIterationNumber is called.
	 */
	@XmlElement
	private int		iterationNumber = Integer.MIN_VALUE;

	public Boolean getIsLatestIteration() {
		return isLatestIteration;
	}

	public void setIsLatestIteration(Boolean isLatestIteration) {
		this.isLatestIteration = isLatestIteration;
	}

	public int getIterationNumber() {
		return iterationNumber;
	}

	public void setIterationNumber(int iterationNumber) {
		this.iterationNumber = iterationNumber;
	}
}
