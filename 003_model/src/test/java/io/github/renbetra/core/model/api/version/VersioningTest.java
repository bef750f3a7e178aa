/*
 * Checks how versioned objects start and move on. A new object starts at version "--", iteration
 * 1, and is not a working copy. Revise moves to the next letter version at iteration 1, and
 * checkin keeps the version but counts the iteration up. Either way the previous info is no longer
 * marked latest, except that a revised iteration stays latest within its own version. Version
 * letters carry over like digits.
 */
package io.github.renbetra.core.model.api.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.version.VersionInfo.VersionAction;
import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.BoundaryFactory;
import io.github.renbetra.core.model.boundary.BoundaryMaster;

class VersioningTest {

	@Test
	void newIterationIsFirstIterationOfFirstVersion() {
		BoundaryMaster master = new BoundaryMaster();
		// Passing the master makes it the master of the new boundary.
		Boundary boundary = BoundaryFactory.createNewBoundary(master);
		assertEquals("--", boundary.getVersionInfo().getVersionId());
		assertTrue(boundary.getVersionInfo().isLatestVersion());
		assertEquals(1, boundary.getIterationInfo().getIterationNumber());
		assertTrue(boundary.getIterationInfo().isLatestIteration());
		assertFalse(boundary.getWorkInfo().isWorkingCopy());
		assertSame(master, boundary.getMaster());

		// what the lifecycle and document creation jobs use
		Lifecycle lifecycle = new Lifecycle();
		LifecycleMaster lifecycleMaster = new LifecycleMaster();
		// The same start values are set on a lifecycle, tied to the given master.
		RevisionControlledFactory.initializeRevisionControlledKnoers(lifecycle, lifecycleMaster);
		assertEquals(1, lifecycle.getIterationInfo().getIterationNumber());
		assertFalse(lifecycle.getWorkInfo().isWorkingCopy());
		assertSame(lifecycleMaster, lifecycle.getMaster());
	}

	@Test
	void reviseGivesNextVersionAtIterationOne() {
		Boundary boundary = BoundaryFactory.createNewBoundary();
		// Iteration 3 here shows that revise restarts at 1 whatever the count was.
		boundary.getIterationInfo().setIterationNumber(3);

		// Revising "--" gives "A", and the old version info stops being latest.
		VersionInfo version = VersionInfoFactory.createNewVersionInfo(VersionAction.REVISE, boundary.getVersionInfo());
		IterationInfo iteration = IterationInfoFactory.createIterationInfo(VersionAction.REVISE, boundary.getIterationInfo());
		assertEquals("A", version.getVersionId());
		assertTrue(version.isLatestVersion());
		assertFalse(boundary.getVersionInfo().isLatestVersion());
		assertEquals(1, iteration.getIterationNumber());
		// the old iteration stays the latest of its own version
		assertTrue(boundary.getIterationInfo().isLatestIteration());
	}

	@Test
	void checkinKeepsVersionAndCountsIterations() {
		VersionInfo version = VersionInfoFactory.createNewVersionInfo();
		version.setVersionId("C");
		version.setComment("old");
		IterationInfo iteration = IterationInfoFactory.createIterationInfo();

		// Checkin keeps version C but does not carry the comment over; the iteration goes from 1
		// to 2.
		VersionInfo checkedIn = VersionInfoFactory.createNewVersionInfo(VersionAction.CHECKIN, version);
		IterationInfo next = IterationInfoFactory.createIterationInfo(VersionAction.CHECKIN, iteration);
		assertEquals("C", checkedIn.getVersionId());
		assertNull(checkedIn.getComment());
		assertFalse(version.isLatestVersion());
		assertEquals(2, next.getIterationNumber());
		assertTrue(next.isLatestIteration());
		assertFalse(iteration.isLatestIteration());
	}

	@Test
	void versionIdsCarryLikeDigits() {
		// A final Z rolls over to A and carries: Z becomes AA with a new leading A, and AZ becomes
		// BA. A non-letter such as "1" is refused.
		assertEquals("AA", revise("Z"));
		assertEquals("BA", revise("AZ"));
		assertThrows(IllegalArgumentException.class, () -> revise("1"));
	}

	private static String revise(String versionId) {
		// A bare VersionInfo holding only the id is enough for revise.
		VersionInfo versionInfo = new VersionInfo();
		versionInfo.setVersionId(versionId);
		return VersionInfoFactory.createNewVersionInfo(VersionAction.REVISE, versionInfo).getVersionId();
	}
}
