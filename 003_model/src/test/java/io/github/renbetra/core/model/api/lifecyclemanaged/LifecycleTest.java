/*
 * Exercises Lifecycle transitions over an ordered state list: next and previous step one place
 * along it, and the ends or an unknown state throw IllegalArgumentException. A lifecycle built
 * from XML gives its states only after validateXmlStates. A LifecycleInfo starts at the initial
 * state, and its copy starts there again.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import io.github.renbetra.core.model.api.composite.StandardContainer;

class LifecycleTest {

	private static Lifecycle lifecycle() {
		Lifecycle lifecycle = new Lifecycle();
		// The order of this list is the order of promotion: IN_WORK, then REVIEW, then RELEASED.
		lifecycle.setStates(List.of("IN_WORK", "REVIEW", "RELEASED"));
		lifecycle.setInitialState("IN_WORK");
		return lifecycle;
	}

	@Test
	void promoteGoesToTheNextDeclaredState() {
		Lifecycle lifecycle = lifecycle();
		assertEquals("REVIEW", lifecycle.nextState("IN_WORK"));
		// RELEASED is last, so it has no next state; a state not in the list gets a different
		// message.
		assertMessage("Terminal state reached.", () -> lifecycle.nextState("RELEASED"));
		assertMessage("Next state not found.", () -> lifecycle.nextState("CANCELLED"));
	}

	@Test
	void denoteGoesToThePreviousDeclaredState() {
		Lifecycle lifecycle = lifecycle();
		assertEquals("REVIEW", lifecycle.previousState("RELEASED"));
		// The first state and an unknown state give the same message.
		assertMessage("Previous state not found.", () -> lifecycle.previousState("IN_WORK"));
		assertMessage("Previous state not found.", () -> lifecycle.previousState("CANCELLED"));
	}

	@Test
	void lifecycleWithoutStatesRefusesTransitions() {
		// The XML declares no states, so both directions refuse with the same message.
		Lifecycle lifecycle = new Lifecycle("<lifecycle/>");
		assertMessage("Lifecycle state must be validated manually before using it.", () -> lifecycle.nextState("IN_WORK"));
		assertMessage("Lifecycle state must be validated manually before using it.", () -> lifecycle.previousState("IN_WORK"));
	}

	@Test
	void templateGivesTheStatesInOrder() {
		Lifecycle lifecycle = new Lifecycle("<lifecycle><states><state><name>IN_WORK</name></state>"
				+ "<state><name>REVIEW</name></state><state><name>RELEASED</name></state></states></lifecycle>");
		// allStates reads the names from the XML in document order, even before validation.
		assertEquals(List.of("IN_WORK", "REVIEW", "RELEASED"), lifecycle.allStates());
		// Validation fills the state list, takes its first entry as the initial state and its last
		// entry as the terminal state.
		lifecycle.validateXmlStates();
		assertEquals(List.of("IN_WORK", "REVIEW", "RELEASED"), lifecycle.getStates());
		assertEquals("IN_WORK", lifecycle.getInitialState());
		assertEquals("RELEASED", lifecycle.getTerminalState());
	}

	@Test
	void assignedLifecycleStartsAtItsInitialState() {
		Lifecycle lifecycle = lifecycle();
		StandardContainer managed = new StandardContainer();
		managed.setLifecycleInfo(LifecycleInfoFactory.createLifecycleInfo(lifecycle));
		assertEquals("IN_WORK", managed.getState());

		managed.getLifecycleInfo().setCurrentState("RELEASED");
		// The copy keeps the lifecycle but starts again at IN_WORK, not at RELEASED.
		LifecycleInfo copy = new LifecycleInfo(managed.getLifecycleInfo());
		assertEquals(lifecycle, copy.getLifecycle());
		assertEquals("IN_WORK", copy.getCurrentState());
	}

	private static void assertMessage(String message, Executable transition) {
		// Passes only if the transition throws IllegalArgumentException with exactly this message.
		assertEquals(message, assertThrows(IllegalArgumentException.class, transition).getMessage());
	}
}
