package io.github.renbetra.core.utils;

/**
 * commons-lang string helpers, plus hasText.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils
{
	/**
	 * True when the text is not null and holds at least one non-whitespace character.
	 */
	public static boolean hasText(String text)
	{
		return isNotBlank(text);
	}
}
