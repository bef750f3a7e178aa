package io.github.renbetra.core.utils.exception;

/**
 * The lifecycle has no state to promote to.
 */
public class VLLifecycleNextStateNotFoundException extends VLException
{
	private static final long serialVersionUID = 1L;

	public VLLifecycleNextStateNotFoundException(String message)
	{
		super(message);
	}
}
