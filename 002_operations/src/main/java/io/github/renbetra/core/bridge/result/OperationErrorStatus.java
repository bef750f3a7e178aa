package io.github.renbetra.core.bridge.result;

/**
 * The kind of error an {@link OperationMessage} reports.
 */
public enum OperationErrorStatus {

	FUNCTIONAL_ERROR, TECHNICAL_ERROR;

	/**
	 * The code put in a message.
	 */
	public String toStatus() {
		return name();
	}
}
