package io.github.renbetra.core.bridge.exception;

/**
 * Thrown when an operation can't be carried out.
 */
public class OperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationException(String message) {
		super(message);
	}
}
