/*
 * Base for versioned objects that combines iteration, version and work (lock) information with a
 * master object of type T. Its flat accessors forward to those parts, so callers never touch the
 * nested objects directly. The three info objects are created eagerly, but the master is not.
 * getName and setName therefore work only after setMasterVO has been called. Because the name
 * lives on the master, revisions given the same master instance share a name.
 */
package io.github.renbetra.core.vo.api.versioned;

import io.github.renbetra.core.vo.AbstractVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.NONE)
public abstract class RevisionControlledVO<T extends MasterVO> extends AbstractVO {

	private static final long serialVersionUID = 7543746566646025958L;

	/**
	 * Created up front so the forwarding accessors work at once; replacing any of these three with
	 * null through its setter makes those accessors throw NullPointerException.
	 */
	@XmlElement(name = "iterationInfo")
	private IterationInfoVO	iterationInfo = new IterationInfoVO();

	@XmlElement(name = "versionInfo")
	private VersionInfoVO	versionInfo = new VersionInfoVO();

	@XmlElement(name = "workInfo")
	private WorkInfoVO		workInfo = new WorkInfoVO();

	/**
	 * Stays null until setMasterVO is called, and the overridden getName and setName dereference
	 * it.
	 */
	@XmlElement(name = "master")
	private T				masterVO;


	public RevisionControlledVO() {
	}

	public Boolean getIsLatestIteration() {
		return iterationInfo.getIsLatestIteration();
	}

	public void setIsLatestIteration(Boolean isLatestIteration) {
		iterationInfo.setIsLatestIteration(isLatestIteration);
	}

	public int getIterationNumber() {
		return iterationInfo.getIterationNumber();
	}

	public void setIterationNumber(int iterationNumber) {
		iterationInfo.setIterationNumber(iterationNumber);
	}

	public String getVersionId() {
		return versionInfo.getVersionId();
	}

	public void setVersionId(String versionId) {
		versionInfo.setVersionId(versionId);
	}

	/**
	 * setIsLatestVersion and setLatestVersion both write the same flag in versionInfo.
	 */
	public boolean getIsLatestVersion() {
		return versionInfo.getIsLatestVersion();
	}

	public void setIsLatestVersion(boolean isLatestVersion) {
		versionInfo.setIsLatestVersion(isLatestVersion);
	}

	public String getComment() {
		return versionInfo.getComment();
	}

	public void setComment(String comment) {
		versionInfo.setComment(comment);
	}

	public void setLatestVersion(boolean isLatestVersion) {
		versionInfo.setLatestVersion(isLatestVersion);
	}

	/**
	 * setIsWorkingCopy and setWorkingCopy both end in the same primitive field of workInfo.
	 */
	public Boolean getIsWorkingCopy() {
		return workInfo.getIsWorkingCopy();
	}

	public void setIsWorkingCopy(Boolean isWorkingCopy) {
		workInfo.setIsWorkingCopy(isWorkingCopy);
	}

	public Date getLockedSince() {
		return workInfo.getLockedSince();
	}

	public void setLockedSince(Date lockedSince) {
		workInfo.setLockedSince(lockedSince);
	}

	public String getLockedBy() {
		return workInfo.getLockedBy();
	}

	public void setLockedBy(String lockedBy) {
		workInfo.setLockedBy(lockedBy);
	}

	public void setWorkingCopy(boolean isWorkingCopy) {
		workInfo.setWorkingCopy(isWorkingCopy);
	}

	/**
	 * The name is read from and written to the master rather than this object.
	 */
	@Override
	public String getName() {
		return masterVO.getName();
	}

	@Override
	public void setName(String name) {
		masterVO.setName(name);
	}

	public IterationInfoVO getIterationInfo() {
		return iterationInfo;
	}

	public void setIterationInfo(IterationInfoVO iterationInfoVO) {
		this.iterationInfo = iterationInfoVO;
	}

	public VersionInfoVO getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(VersionInfoVO versionInfoVO) {
		this.versionInfo = versionInfoVO;
	}

	public WorkInfoVO getWorkInfo() {
		return workInfo;
	}

	public void setWorkInfo(WorkInfoVO workInfoVO) {
		this.workInfo = workInfoVO;
	}

	public T getMasterVO() {
		return masterVO;
	}

	public void setMasterVO(T masterVO) {
		this.masterVO = masterVO;
	}
}
