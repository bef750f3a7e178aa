package io.github.renbetra.core.utils;

/**
 * Spring's assertions, plus a maximum length check. Failures throw IllegalArgumentException.
 */
public abstract class Assert extends org.springframework.util.Assert
{
	/**
	 * Fails when the text is longer than maxLength. A null text passes.
	 */
	public static void hasMaxLength(String text, int maxLength)
	{
		if (text != null && text.length() > maxLength)
		{
			throw new IllegalArgumentException(
					"[Assertion failed] - this String argument must not be longer than " + maxLength + " characters");
		}
	}
}
