package io.github.renbetra.core.model.api.version;

/**
 * Factory to create iteration infos.
 */
public class IterationInfoFactory {

	private IterationInfoFactory() {}

	/**
	 * @return the iteration info of a new object: iteration 1, latest
	 */
	public static IterationInfo createIterationInfo() {
		IterationInfo iterationInfo = new IterationInfo();
		iterationInfo.setIterationNumber(1);
		iterationInfo.setLatestIteration(true);
		return iterationInfo;
	}

	/**
	 * Like VersionInfoFactory, only CHECKIN stays in the same version: it gives the next
	 * iteration number and the given info is no longer the latest. Every other action starts a new
	 * version at iteration 1, and the given info stays the latest iteration of its own version.
	 */
	public static IterationInfo createIterationInfo(VersionInfo.VersionAction action, IterationInfo iterationInfo) {
		if (action == VersionInfo.VersionAction.CHECKIN) {
			IterationInfo next = new IterationInfo();
			next.setIterationNumber(iterationInfo.getIterationNumber() + 1);
			next.setLatestIteration(true);
			iterationInfo.setLatestIteration(false);
			return next;
		}
		return createIterationInfo();
	}
}
