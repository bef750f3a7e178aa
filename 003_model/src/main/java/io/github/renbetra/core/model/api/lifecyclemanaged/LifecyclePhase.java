package io.github.renbetra.core.model.api.lifecyclemanaged;

/*
 * Phase of a lifecycle transition recorded in a lifecycle history
 */
public enum LifecyclePhase {
	/**
	 * Stored by name in LifecycleHistory, so renaming a constant leaves existing rows unreadable.
	 */
	ENTER_PHASE, COPY_PHASE,

	DENOTE_PHASE
}
