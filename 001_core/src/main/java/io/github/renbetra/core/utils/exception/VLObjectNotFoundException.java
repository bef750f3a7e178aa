package io.github.renbetra.core.utils.exception;

/**
 * The requested object does not exist. Checked, and not a VLException (callers catch both in one
 * multi-catch). Answered 204.
 */
public class VLObjectNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VLObjectNotFoundException()
	{
		super();
	}

	public VLObjectNotFoundException(String message)
	{
		super(message);
	}
}
