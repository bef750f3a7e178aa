package io.github.renbetra.core.utils.exception;

/**
 * An effectivity whose start date is after its end date.
 */
public class VLEffectivityDateRangeValidationException extends VLValidationException
{
	private static final long serialVersionUID = 1L;

	public VLEffectivityDateRangeValidationException(String message)
	{
		super(message);
	}
}
