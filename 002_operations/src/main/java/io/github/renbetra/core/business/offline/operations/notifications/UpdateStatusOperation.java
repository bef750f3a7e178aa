/*
 * Implements IOperation with a doOperation that returns immediately, leaving params unread and
 * calling neither the result handler nor the exception handler for any input.
 */
package io.github.renbetra.core.business.offline.operations.notifications;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.operation.IOperationResult;

import java.util.function.Consumer;

public class UpdateStatusOperation implements IOperation {

	@Override
	public void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler, Consumer<Throwable> exHandler) {

	}
}
