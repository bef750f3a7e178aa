package io.github.renbetra.core.utils.exception;

/**
 * An identifier that does not name a usable object. Answered 400.
 */
public class VLInvalidObjectIdentiferException extends VLException
{
	private static final long serialVersionUID = 1L;

	public VLInvalidObjectIdentiferException(String message)
	{
		super(message);
	}
}
