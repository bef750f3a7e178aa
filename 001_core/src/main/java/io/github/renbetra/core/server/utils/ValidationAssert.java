package io.github.renbetra.core.server.utils;

import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLInvalidObjectIdentiferException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;

import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Checks of REST inputs. A failed check does not throw: it hands an exception to the given
 * consumer (usually {@link ValidationErrorTranslator}, which adds it to the result as a business
 * error). The message of that exception is the GeneralMessageSource key describing the failure,
 * with the checked field as argument {0}.
 */
public class ValidationAssert
{
	public static final String MANDATORY = "VL_VALIDATION_MANDATORY";

	public static final String MAX_LENGTH = "VL_VALIDATION_MAX_LENGTH";

	public static final String NOT_NULL = "VL_VALIDATION_NOT_NULL";

	public static final String OBJECT_NOT_FOUND = "VL_VALIDATION_OBJECT_NOT_FOUND";

	public static final String INVALID_IDENTIFIER = "VL_INVALID_OID_EXCEPTION_MASSAGE";

	public static final String INVALID_PASSWORD = "VL_VALIDATION_INVALID_PASSWORD";

	/**
	 * oid:className
	 */
	private static final Pattern FULL_IDENTIFIER = Pattern.compile("\\d+:[\\w.$]+");

	/**
	 * The key must be there with a value that is not null nor blank.
	 */
	public static void isPresent(String key, JSONObject json, Consumer<Throwable> onError)
	{
		Object value = json.opt(key);
		if (JSONUtils.isNull(value) || StringUtils.isBlank(value.toString()))
		{
			onError.accept(new VLValidationException(MANDATORY));
		}
	}

	/**
	 * The value of the key, when there is one, must not be longer than maxLength.
	 */
	public static void hasMaxLength(String key, JSONObject json, int maxLength, Consumer<Throwable> onError)
	{
		Object value = json.opt(key);
		if (!JSONUtils.isNull(value) && value.toString().length() > maxLength)
		{
			onError.accept(new VLValidationException(MAX_LENGTH));
		}
	}

	/**
	 * The business object must have been found.
	 */
	public static void isNotNullBusinessObject(Object object, Consumer<Throwable> onError)
	{
		if (object == null)
		{
			onError.accept(new VLObjectNotFoundException(OBJECT_NOT_FOUND));
		}
	}

	public static void isNotNull(Object object, Consumer<Throwable> onError)
	{
		if (object == null)
		{
			onError.accept(new VLValidationException(NOT_NULL));
		}
	}

	/**
	 * A plain full identifier, oid:className, naming a known class.
	 */
	public static void isValidIdentifier(String fullId, Consumer<Throwable> onError)
	{
		boolean valid = fullId != null && FULL_IDENTIFIER.matcher(fullId).matches();
		if (valid)
		{
			try
			{
				ObjectIdentifierUtils.getDomainClassOf(fullId);
			}
			catch (IllegalArgumentException e)
			{
				valid = false;
			}
		}
		if (!valid)
		{
			onError.accept(new VLInvalidObjectIdentiferException(INVALID_IDENTIFIER));
		}
	}

	/**
	 * The password under key must not be blank and must equal its confirmation, given under key
	 * followed by "Validation" (e.g. newPassword and newPasswordValidation).
	 */
	public static void isValidPassword(String key, JSONObject json, Consumer<Throwable> onError)
	{
		String password = json.optString(key);
		if (StringUtils.isBlank(password) || !password.equals(json.optString(key + "Validation")))
		{
			onError.accept(new VLValidationException(INVALID_PASSWORD));
		}
	}
}
