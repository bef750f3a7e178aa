/*
 * Checked exception carrying a message or a cause; ImportLineReader wraps in it any error met
 * while opening the mapping or the input file.
 */
package io.github.renbetra.core.server.batch.common.exception;

/**
 * A failure that stops the job.
 */
public class VLBatchNonSkippableException extends Exception {

	private static final long serialVersionUID = -1298461075530027749L;

	public VLBatchNonSkippableException(String message) {
		super(message);
	}

	public VLBatchNonSkippableException(Throwable cause) {
		super(cause);
	}
}
