package io.github.renbetra.core.model.api.version;

import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.model.api.version.workable.WorkInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * An iteration of a master that can be checked out. RevisionControlledFactory sets its iteration,
 * master and work info.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class IterationControlled extends BusinessObject implements IIterated, IWorkable {

	private static final long serialVersionUID = -6213402839129545164L;

	private IterationInfo iterationInfo;

	/**
	 * Starts non-null, so the master of a new instance can be set through getMasterInfo.
	 */
	private MasterInfo masterInfo = new MasterInfo();

	private WorkInfo workInfo;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Embedded
	public IterationInfo getIterationInfo() {
		return iterationInfo;
	}

	@Override
	public void setIterationInfo(IterationInfo iterationInfo) {
		this.iterationInfo = iterationInfo;
	}

	@Override
	@Embedded
	public MasterInfo getMasterInfo() {
		return masterInfo;
	}

	@Override
	public void setMasterInfo(MasterInfo masterInfo) {
		this.masterInfo = masterInfo;
	}

	@Override
	@Embedded
	public WorkInfo getWorkInfo() {
		return workInfo;
	}

	@Override
	public void setWorkInfo(WorkInfo workInfo) {
		this.workInfo = workInfo;
	}

	/**
	 * @return the master, or null while no master info is set
	 */
	@Override
	@Transient
	public Master getMaster() {
		return masterInfo != null ? masterInfo.getMaster() : null;
	}
}
