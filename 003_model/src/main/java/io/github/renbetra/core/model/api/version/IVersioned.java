package io.github.renbetra.core.model.api.version;

/**
 * An iterated object that is also revised: each revision has a version id and its own
 * iterations.
 */
public interface IVersioned extends IIterated {

	VersionInfo getVersionInfo();

	void setVersionInfo(VersionInfo versionInfo);

	/**
	 * @return true if this object belongs to the latest version of its master
	 */
	default boolean isLatestVersion() {
		return getVersionInfo().isLatestVersion();
	}
}
