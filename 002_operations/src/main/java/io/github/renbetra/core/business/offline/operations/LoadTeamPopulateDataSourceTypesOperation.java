/*
 * Answers each request synchronously by handing a newly built MultipleResult to the result
 * handler; the params object is not read and the exception handler is never invoked.
 */
package io.github.renbetra.core.business.offline.operations;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;

import java.util.Locale;
import java.util.function.Consumer;

public class LoadTeamPopulateDataSourceTypesOperation implements IOperation {

	@Override
	public void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler, Consumer<Throwable> exHandler) {

		Locale locale = null;

		IOperationResult opResult = new MultipleResult();
		// The result is delivered on the calling thread before doOperation returns, so any code
		// after the call can rely on the handler having already run.
		resultHandler.accept(opResult);

	}

}
