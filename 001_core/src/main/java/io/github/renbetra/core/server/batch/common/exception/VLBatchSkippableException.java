package io.github.renbetra.core.server.batch.common.exception;

/**
 * A failure on one item: the item is skipped and the job goes on.
 */
public class VLBatchSkippableException extends Exception {

	private static final long serialVersionUID = 4075315968032611842L;

	public VLBatchSkippableException(Throwable cause) {
		super(cause);
	}

	public VLBatchSkippableException(String message) {
		super(message);
	}
}
