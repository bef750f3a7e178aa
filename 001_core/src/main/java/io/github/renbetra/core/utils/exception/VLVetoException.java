package io.github.renbetra.core.utils.exception;

/**
 * A business rule refused the operation. Checked, and not a VLException (callers catch both in
 * one multi-catch). Answered 422 with the message.
 */
public class VLVetoException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VLVetoException(String message)
	{
		super(message);
	}

	public VLVetoException(Throwable cause, String message)
	{
		super(message, cause);
	}
}
