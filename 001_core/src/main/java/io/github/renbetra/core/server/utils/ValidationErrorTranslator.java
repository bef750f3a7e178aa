package io.github.renbetra.core.server.utils;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.OperationErrorStatus;
import io.github.renbetra.core.bridge.result.OperationMessage;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * Turns the failures reported by {@link ValidationAssert} into localized business error messages,
 * in the locale of the current request.
 */
@Component("ValidationErrorTranslator")
public class ValidationErrorTranslator
{
	@Autowired
	@Qualifier("GeneralMessageSource")
	private MessageSource ms;

	/**
	 * Adds a functional error message to the result, so that it has a business error. The detail is
	 * the message whose key is the failure's message, with field as argument {0}.
	 */
	public void translate(Throwable failure, String field, IOperationResult<?> result)
	{
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("VL_VALIDATION_TITLE_TITLE", null, locale))
				.detail(ms.getMessage(failure.getMessage(), new Object[] { field }, locale))
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
	}

	/**
	 * The message of the key.
	 */
	public String translate(String key)
	{
		return ms.getMessage(key, null, LocaleContextHolder.getLocale());
	}
}
