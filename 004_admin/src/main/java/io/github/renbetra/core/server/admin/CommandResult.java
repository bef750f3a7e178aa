package io.github.renbetra.core.server.admin;

import io.github.renbetra.core.bridge.operation.IOperationResult;

/**
 * What a shell command returns: the HTTP code of the server reply and the result it carried.
 * The shell prints it with toString.
 */
public class CommandResult {

	private Integer httpCode;

	private IOperationResult result;

	public CommandResult() {
	}

	public CommandResult(int httpCode) {
		this.httpCode = httpCode;
	}

	public void setHttpCode(Integer httpCode) {
		this.httpCode = httpCode;
	}

	public void setResult(IOperationResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "Http code : " + httpCode;
	}
}
