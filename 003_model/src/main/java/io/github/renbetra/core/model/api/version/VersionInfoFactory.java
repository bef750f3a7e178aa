/*
 * Builds VersionInfo values, either a fresh one for a new object or a successor derived from an
 * existing one. Deriving a successor also clears the latest flag on the given VersionInfo, so only
 * the returned one stays marked latest.
 */
package io.github.renbetra.core.model.api.version;

public class VersionInfoFactory {

	private VersionInfoFactory() {
		// nothing
	}

	public static VersionInfo createNewVersionInfo() {
		final VersionInfo versionInfo = new VersionInfo();
		versionInfo.setLatestVersion(true);
		versionInfo.setVersionId("--");
		return versionInfo;
	}

	/**
	 * Only CHECKIN keeps the existing id; REVISE, CHECKOUT, COPY_ATT and a null action all take
	 * the revise path and get the next id.
	 */
	public static VersionInfo createNewVersionInfo(VersionInfo.VersionAction versionInfoAction, VersionInfo versionInfo) {
		if (versionInfoAction == VersionInfo.VersionAction.CHECKIN) {
			return checkin(versionInfo);
		} else {
			return revise(versionInfo);
		}
	}

	private static VersionInfo revise(VersionInfo versionInfo) {
		VersionInfo newVersionInfo = new VersionInfo();
		newVersionInfo.setVersionId(DefaultVersionModel.getNextVersion(versionInfo.getVersionId()));
		newVersionInfo.setLatestVersion(true);
		versionInfo.setLatestVersion(false);
		return newVersionInfo;
	}

	private static VersionInfo checkin(VersionInfo versionInfo) {
		VersionInfo newVersionInfo = new VersionInfo();
		newVersionInfo.setVersionId(versionInfo.getVersionId());
		newVersionInfo.setLatestVersion(true);
		newVersionInfo.setComment(null);
		versionInfo.setLatestVersion(false);
		return newVersionInfo;
	}
}
