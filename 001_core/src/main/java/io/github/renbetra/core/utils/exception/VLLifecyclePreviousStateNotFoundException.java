package io.github.renbetra.core.utils.exception;

/**
 * The lifecycle has no state to denote to.
 */
public class VLLifecyclePreviousStateNotFoundException extends VLException
{
	private static final long serialVersionUID = 1L;

	public VLLifecyclePreviousStateNotFoundException(String message)
	{
		super(message);
	}
}
