package io.github.renbetra.core.utils.exception;

/**
 * Invalid input. Unchecked, so it may leave methods that do not declare it; answered 422 with
 * the message as detail.
 */
public class VLValidationException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public VLValidationException(String message)
	{
		super(message);
	}
}
