package io.github.renbetra.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtils
{
	/**
	 * Formats the date with the given SimpleDateFormat pattern; a null date gives null.
	 */
	public static String dateString(Date date, String format)
	{
		if (date == null)
		{
			return null;
		}
		return new SimpleDateFormat(format).format(date);
	}
}
