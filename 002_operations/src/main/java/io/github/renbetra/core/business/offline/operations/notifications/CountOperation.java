/*
 * Implements IOperation with a doOperation that returns at once without reading params or calling
 * either handler, so no result or error reaches the caller.
 */
package io.github.renbetra.core.business.offline.operations.notifications;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.operation.IOperationResult;

import java.util.function.Consumer;

public class CountOperation implements IOperation {

	@Override
	public void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler, Consumer<Throwable> exHandler) {
		
	}
}
