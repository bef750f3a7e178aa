/*
 * Embeddable that places a lazy many-to-one reference to the Master in the owning iteration's
 * master_oid column.
 */
package io.github.renbetra.core.model.api.version;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Embedded in iterations: the master they are iterations of.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class MasterInfo implements Serializable {

	private static final long serialVersionUID = 2978806447286806017L;

	private Master master;

	/**
	 * The column is nullable, so an iteration row can be stored with no master.
	 * IterationControlled reads this value through getMaster.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "master_oid", nullable = true)
	public Master getMaster() {
		return master;
	}

	public void setMaster(Master master) {
		this.master = master;
	}
}
