package io.github.renbetra.core.utils.exception;

/**
 * A checked business failure. The REST advice answers 400 with a general message for it and for
 * its subclasses that have no nearer handler.
 */
public class VLException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VLException()
	{
		super();
	}

	public VLException(String message)
	{
		super(message);
	}

	public VLException(Throwable cause)
	{
		super(cause);
	}

	public VLException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
