/*
 * Fixed set of lifecycle states, each with a display label that only code in this package can read
 * through getDisplay.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

public enum LifecycleState {

	WIP("WorkInProgess"), PUBLISHED("Published"), PRERELEASED("PreReleased"), RELEASED("Released"), DELIVERED(
			"DELIVERED"), OBSELETE("OBSELETE"),

	ENABLED("ENABLED"), DISABLED("DISABLED");

	protected String display;

	LifecycleState(String display) {
		this.display = display;
	}

	String getDisplay() {
		return this.display;
	}
}
