package io.github.renbetra.core.utils.exception;

/**
 * The object is at a terminal state of its lifecycle.
 */
public class VLTerminalStateException extends VLException
{
	private static final long serialVersionUID = 1L;

	public VLTerminalStateException(String message)
	{
		super(message);
	}
}
