package io.github.renbetra.core.model.api.version;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

/**
 * An iteration controlled object that is also revised, each revision carrying a version id.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class RevisionControlled extends IterationControlled implements IVersioned {

	private static final long serialVersionUID = 1453126800834785437L;

	private VersionInfo versionInfo;

	@Override
	@Embedded
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	@Override
	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}
}
