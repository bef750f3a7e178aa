/*
 * Parses stored status text into one of three install states, ignoring letter case.
 */
package io.github.renbetra.core.model.app;

public enum AppVersionStatus {

	INSTALLING, ERRORED, INSTALLED;

	public static AppVersionStatus from(String status) {
		if (status.equalsIgnoreCase("installing")) {
			return INSTALLING;
		} else if (status.equalsIgnoreCase("installed")) {
			return INSTALLED;
		} else if (status.equalsIgnoreCase("errored")) {
			return ERRORED;
		} else if (status.equalsIgnoreCase("error")) {
			return ERRORED;
		}
		// Other text becomes ERRORED; null throws NullPointerException.
		return ERRORED;
	}
}
