package io.github.renbetra.core.bridge.operation;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * An operation run with JSON parameters. The outcome is handed to resultHandler, a failure to
 * exHandler; both are called before doOperation returns.
 */
public interface IOperation {

	void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler, Consumer<Throwable> exHandler);

	/**
	 * Runs the operation without an error handler (exHandler is null).
	 */
	default void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler) {
		doOperation(params, resultHandler, null);
	}
}
