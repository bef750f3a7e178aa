package io.github.renbetra.core.server.batch.common.bean;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * An imported line whose columns are copied onto a target entity and, for iterated objects, onto
 * its master.
 */
public class UpdateLineBean extends ImportLineBean {

	private Persistable targetEntity;

	private Master targetMaster;

	public Persistable getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(Persistable targetEntity) {
		this.targetEntity = targetEntity;
	}

	public Master getTargetMaster() {
		return targetMaster;
	}

	public void setTargetMaster(Master targetMaster) {
		this.targetMaster = targetMaster;
	}

	/**
	 * The entity being filled; editors read it as the root data of the line.
	 */
	public void setRootEntity(Persistable rootEntity) {
		this.rootData = rootEntity;
	}
}
