package io.github.renbetra.core.utils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Reads and writes the numbered dynamic attribute slots (dyn_att_N) held by
 * getSoftAttributeColumns() of a type managed object. Values travel as text; the slot's own type
 * (text, Integer, Long, Double or Date, depending on the columns class) is converted to and from it.
 */
public class ReflectionUtils
{
	/**
	 * Text form of Date slots.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * The value of slot index as text, or null when the slot or the columns are empty.
	 */
	public static String invokeGetDynamicAttributeValueOn(Object target, int index)
	{
		Object columns = invoke(target, "getSoftAttributeColumns");
		if (columns == null)
		{
			return null;
		}
		Object value = invoke(columns, "getDyn_att_" + index);
		if (value instanceof Date)
		{
			return DateUtils.dateString((Date) value, DATE_FORMAT);
		}
		return value == null ? null : value.toString();
	}

	/**
	 * Converts value to the type of slot index and sets it. A blank value clears the slot.
	 */
	public static void invokeSetDynamicAttributeValueOn(Object target, int index, String value)
	{
		Object columns = invoke(target, "getSoftAttributeColumns");
		Class<?> type = method(columns, "getDyn_att_" + index).getReturnType();

		Object converted = null;
		if (StringUtils.isNotBlank(value))
		{
			if (Date.class.isAssignableFrom(type))
			{
				try
				{
					SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
					format.setLenient(false);
					converted = format.parse(value);
				}
				catch (ParseException e)
				{
					throw new IllegalArgumentException(
							"Invalid date, expected format is " + DATE_FORMAT + ", given: " + value, e);
				}
			}
			else
			{
				converted = DefaultConversionService.getSharedInstance().convert(value.trim(), type);
			}
		}

		try
		{
			method(columns, "setDyn_att_" + index, type).invoke(columns, converted);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Can not set dynamic attribute " + index + " on " + target, e);
		}
	}

	private static Object invoke(Object target, String getter)
	{
		try
		{
			return method(target, getter).invoke(target);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Can not call " + getter + " on " + target, e);
		}
	}

	private static Method method(Object target, String name, Class<?>... parameterTypes)
	{
		try
		{
			return target.getClass().getMethod(name, parameterTypes);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException(target.getClass().getName() + " has no method " + name, e);
		}
	}
}
