/*
 * Parses text in the dd/MM/yyyy pattern into a Date. getAsText formats the stored date back with
 * the same pattern through DateUtils. Blank text leaves the date untouched.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.utils.DateUtils;

import java.beans.PropertyEditorSupport;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * Try to convert a date string to java Date
 * using the format dd/MM/yyyy 
 * </p> 
 *  
 *   
 */
@Component
public class DateStringPropertyEditor extends PropertyEditorSupport
{
	/** result value */
	private Date date;

	/** format */
	private String format = "dd/MM/yyyy";

	public DateStringPropertyEditor()
	{
		super();
	}

	@Override
	public String getAsText()
	{
		return DateUtils.dateString(date, format);
	}

	@Override
	public void setAsText(final String dateString) throws IllegalArgumentException
	{
		if (StringUtils.isNotBlank(dateString))
		{
			try
			{
				// A new SimpleDateFormat is made on each call, so no parse state is shared between
				// calls. It is lenient by default: "32/01/2021" rolls over to 1 February 2021.
				SimpleDateFormat tmpDateFormat = new SimpleDateFormat(format);
				date = tmpDateFormat.parse(dateString);
			}
			catch (Exception e)
			{
				// Any parse failure becomes an IllegalArgumentException that quotes the given
				// text. The original exception is not attached.
				throw new java.lang.IllegalArgumentException(
						"Invalid date, expected format is dd/MM/yyyy, given: " + dateString);
			}
		}
	}

	@Override
	public Object getValue()
	{
		return date;
	}
}
