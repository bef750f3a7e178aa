/*
 * Turns exceptions thrown out of Spring MVC controllers into serializable operation results, so
 * each failure reaches the client as a SingleResult or MultipleResult body with an HTTP status.
 * For each thrown exception, Spring picks the handler here whose declared type is closest in the
 * class hierarchy. Specific handlers therefore win over handleVLException, and the catch-all
 * Exception handler only sees what nothing closer matched. Each handler builds a fresh result and,
 * in most cases, adds one OperationMessage. Its texts come from the GeneralMessageSource bundle in
 * the request locale, from the ValidationErrorTranslator, or from the exception's own message; the
 * status comes from the method's @ResponseStatus.
 */
package io.github.renbetra.core.server.service.rest.exception;

import io.github.renbetra.core.bridge.exception.OperationException;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationErrorStatus;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLInvalidObjectIdentiferException;
import io.github.renbetra.core.utils.exception.VLLifecycleNextStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLLifecyclePreviousStateNotFoundException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLTerminalStateException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.Serializable;
import java.util.Locale;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authz.AuthorizationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
@RestController
public class CustomizedResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {

    /**
     * Message bundle for localized titles and bodies, read with the locale LocaleContextHolder
     * binds to the current thread. Asking getMessage for a key it lacks throws
     * NoSuchMessageException, so a missing key makes the handler itself fail instead of returning
     * a result.
     */
    @Autowired
    @Qualifier("GeneralMessageSource")
    private MessageSource ms;
    
    /**
     * Translator for the VL_BAD_REQUEST and VL_ACCESS_DENIED keys, used by the bad-request,
     * class-not-found and authorization handlers.
     */
    @Autowired
    @Qualifier("ValidationErrorTranslator")
    private ValidationErrorTranslator et;

    /**
     * Answers 400 with a result whose metadata describes the invalid inputs.
     */
    @ExceptionHandler(VLCreateEntityInvalidInputsException.class)
    @ResponseStatus(code = HttpStatus.BAD_REQUEST)
    public final Serializable handleVLCreateEntityInvalidInputsException(VLCreateEntityInvalidInputsException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        result.setData(null);
        // Both the metadata key and its value are fixed English text; neither the exception's
        // message nor its cause is copied into the response.
        result.addMetaData("Invalid inputs", "Some of your inputs are invalid");
        return result;
    } 
    
    /**
     * An inactive account answers 401 with fixed English metadata and no OperationMessage, so a
     * client reading the messages finds none here.
     */
    @ExceptionHandler(VLAccountInactiveException.class)
    @ResponseStatus(code = HttpStatus.UNAUTHORIZED)
    public final Serializable handleVLAccountInactiveException(VLAccountInactiveException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        result.setData(null);
        result.addMetaData("Your account is not actif", "Please activate it!");
        return result;
    } 
    
    /**
     * Unlike the other handlers, this one builds a MultipleResult for its 204 answer, with data
     * set to null and no message.
     */
    @ExceptionHandler(VLNoContentMultipleResultException.class)
    @ResponseStatus(code = HttpStatus.NO_CONTENT)
    public final Serializable handleVLNoContentMultipleResultException(VLNoContentMultipleResultException e, WebRequest request) {
        IOperationResult result = new MultipleResult();
        result.setData(null);
        return result;
    } 
    
    /**
     * Answers 417 with an empty SingleResult; nothing from the exception reaches the client.
     */
    @ExceptionHandler(VLStaleStateException.class)
    @ResponseStatus(code = HttpStatus.EXPECTATION_FAILED)
    public final Serializable handleVLStaleStateException(VLStaleStateException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        result.setData(null);
        return result;
    } 
    

    /**
     * The title comes from the translator and the detail is fixed text; the exception's own
     * message is not used.
     */
    @ExceptionHandler(IllegalRestArgumentException.class)
    @ResponseStatus(code = HttpStatus.BAD_REQUEST)
    public final Serializable handleIllegalRestArgumentException(IllegalRestArgumentException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(et.translate("VL_BAD_REQUEST"))
            .detail("Please verify arguments")
            .build();
        result.addMessage(message);
        return result;
    }
    
    /**
     * A class name that cannot be resolved is answered as a client error (400), with only a
     * translated title and no detail.
     */
    @ExceptionHandler(ClassNotFoundException.class)
    @ResponseStatus(code = HttpStatus.BAD_REQUEST)
    public final Serializable handleClassNotFoundException(ClassNotFoundException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(et.translate("VL_BAD_REQUEST"))
            .build();
        result.addMessage(message);
        return result;
    } 
    
    /**
     * Shiro's IncorrectCredentialsException is an AuthenticationException, so without this handler
     * the next one would catch it. Both give 400 and the same localized invalid-credentials title
     * and body.
     */
    @ExceptionHandler(IncorrectCredentialsException.class)
    @ResponseStatus(code = HttpStatus.BAD_REQUEST)
    public final Serializable handleIncorrectCredentialsException(IncorrectCredentialsException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        Locale locale = LocaleContextHolder.getLocale();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(ms.getMessage("INVALID_CREDENTIALS_MESSAGE_TITLE", null, locale))
            .detail(ms.getMessage("INVALID_CREDENTIALS_MESSAGE_BODY", null, locale))
            .build();
        result.addMessage(message);
        return result;
    } 
    
    /**
     * Takes every other Shiro authentication failure and answers 400 with the same
     * invalid-credentials texts, so the body does not vary with the failure type.
     */
    @ExceptionHandler(AuthenticationException.class)
    @ResponseStatus(code = HttpStatus.BAD_REQUEST)
    public final Serializable handleAuthenticationException(AuthenticationException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        Locale locale = LocaleContextHolder.getLocale();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(ms.getMessage("INVALID_CREDENTIALS_MESSAGE_TITLE", null, locale))
            .detail(ms.getMessage("INVALID_CREDENTIALS_MESSAGE_BODY", null, locale))
            .build();
        result.addMessage(message);
        return result;
    } 
    
    /**
     * Shiro authorization failures answer 401, with the translated VL_ACCESS_DENIED key used for
     * both title and detail.
     */
    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(code = HttpStatus.UNAUTHORIZED)
    public final Serializable handleAuthorizationException(AuthorizationException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(et.translate("VL_ACCESS_DENIED"))
            .detail(et.translate("VL_ACCESS_DENIED"))
            .build();
        result.addMessage(message);
        return result;
    } 
    
    
    /**
     * A veto answers 422, with the exception's message as both title and detail.
     * handleOverException also calls this method directly for vetoes it finds inside wrapper
     * exceptions.
     */
    @ExceptionHandler(VLVetoException.class)
    @ResponseStatus(code = HttpStatus.UNPROCESSABLE_ENTITY)
    public final Serializable handleVLVetoException(VLVetoException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(e.getMessage())
            .detail(e.getMessage())
            .build();
        result.addMessage(message);
        return result;
    } 
    
    /**
     * A missing object answers 204 with an empty SingleResult and no message.
     */
    @ExceptionHandler(VLObjectNotFoundException.class)
    @ResponseStatus(code = HttpStatus.NO_CONTENT)
    public final Serializable handleVLObjectNotFoundException(VLObjectNotFoundException e, WebRequest request) {
        return new SingleResult();
    }  
     
    /**
     * The title is the localized validation title; the detail is the exception's own message,
     * passed through unchanged.
     */
    @ExceptionHandler(VLValidationException.class)
    @ResponseStatus(code = HttpStatus.UNPROCESSABLE_ENTITY)
    public final Serializable handleVLValidationException(VLValidationException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        Locale locale = LocaleContextHolder.getLocale();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(ms.getMessage("VL_VALIDATION_TITLE_TITLE", null, locale))
            .detail(e.getMessage())
            .build();
        result.addMessage(message);
        return result;
    }
    
    /**
     * Answers 422 with a localized title. The detail is the exception's message, so the text given
     * by the code that throws it is what the client reads.
     */
    @ExceptionHandler(VLEntitiesAlreadyLinkedException.class)
    @ResponseStatus(code = HttpStatus.UNPROCESSABLE_ENTITY)
    public final Serializable handleVLEntitiesAlreadyLinkedException(VLEntitiesAlreadyLinkedException e, WebRequest request) {
        IOperationResult result = new SingleResult();
        Locale locale = LocaleContextHolder.getLocale();
        OperationMessage message = new OperationMessage.OperationMessageBuilder()
            .title(ms.getMessage("VL_ENTITY_ALREADY_LINKED", null, locale))
            .detail(e.getMessage())
            .build();
        result.addMessage(message);
        return result;
    }
	
	/**
	 * A malformed object identifier answers 400 with a fully localized title and detail; the
	 * exception's message is not used.
	 */
	@ExceptionHandler(VLInvalidObjectIdentiferException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleVLInvalidObjectIdentiferException(VLInvalidObjectIdentiferException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("VL_INVALID_OID_EXCEPTION_TITLE", null, locale))
				.detail(ms.getMessage("VL_INVALID_OID_EXCEPTION_MASSAGE", null, locale))
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * All three lifecycle handlers share the VL_LIFECYCLE_EXCEPTION_TITLE title, the
	 * FUNCTIONAL_ERROR code and the 400 status. They differ only in the detail key: next state,
	 * previous state, or terminal state.
	 */
	@ExceptionHandler(VLLifecycleNextStateNotFoundException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleVLLifecycleNextStateNotFoundException(VLLifecycleNextStateNotFoundException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("VL_LIFECYCLE_EXCEPTION_TITLE", null, locale))
				.detail(ms.getMessage("VL_LIFECYCLE_NEXT_STATE_EXCEPTION_MESSAGE", null, locale))
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * Same shape as the next-state handler, but with the previous-state detail key.
	 */
	@ExceptionHandler(VLLifecyclePreviousStateNotFoundException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleVLLifecyclePreviousStateNotFoundException(VLLifecyclePreviousStateNotFoundException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("VL_LIFECYCLE_EXCEPTION_TITLE", null, locale))
				.detail(ms.getMessage("VL_LIFECYCLE_PREVIOUS_STATE_EXCEPTION_MESSAGE", null, locale))
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * Same title, code and status as the other lifecycle handlers, with the terminal-state detail
	 * key.
	 */
	@ExceptionHandler(VLTerminalStateException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleVLTerminalStateException(VLTerminalStateException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("VL_LIFECYCLE_EXCEPTION_TITLE", null, locale))
				.detail(ms.getMessage("VL_LIFECYCLE_TERMINAL_STATE_EXCEPTION_MESSAGE", null, locale))
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * Fallback for VLException and for any subclass without a closer handler here. Answers 400
	 * with the generic localized title and body and the FUNCTIONAL_ERROR code, without the
	 * exception's message.
	 */
	@ExceptionHandler(VLException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleVLException(VLException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("GENERAL_ERROR_MESSAGE_TITLE", null, locale))
				.detail(ms.getMessage("GENERAL_ERROR_MESSAGE_BODY", null, locale))
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * Like handleVLException, except that the detail is the OperationException's own message.
	 */
	@ExceptionHandler(OperationException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleOperationException(OperationException e, WebRequest request) {
		IOperationResult result = new SingleResult();
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("GENERAL_ERROR_MESSAGE_TITLE", null, locale))
				.detail(e.getMessage())
				.code(OperationErrorStatus.FUNCTIONAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
	
	/**
	 * A ClassCastException answers 400 with an empty SingleResult and no message.
	 */
	@ExceptionHandler(ClassCastException.class)
	@ResponseStatus(code = HttpStatus.BAD_REQUEST)
	public final Serializable handleClassCastException(ClassCastException e, WebRequest request) {
		return new SingleResult();
	}
	
	/**
	 * We handle general exceptions here, unwrapping veto exceptions nested
	 * two or three levels deep.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(code = HttpStatus.INTERNAL_SERVER_ERROR)
	public final Serializable handleOverException(Exception exception, WebRequest request) {
		IOperationResult result = new SingleResult();
		// Trace for exception A wrapping B wrapping veto V: cause is V, so the veto is delegated.
		// For A→B→C→V, cause is C, and C's cause V is delegated. A veto that is A's direct cause
		// matches neither check and gets the generic body. Delegation returns the veto body, but
		// the status stays 500, because it comes from this method's annotation.
		if(exception.getCause()!=null && exception.getCause().getCause() !=null){
			Throwable cause = exception.getCause().getCause();
			if(cause instanceof VLVetoException){
				return handleVLVetoException((VLVetoException) cause, request);
			}else if(cause.getCause()!=null && (cause.getCause() instanceof VLVetoException)){
				return handleVLVetoException((VLVetoException) cause.getCause(), request);
			}
		}
		// Anything else gets the generic localized title, the exception's own message as detail,
		// and the TECHNICAL_ERROR code, which sets it apart from the FUNCTIONAL_ERROR answers
		// above.
		Locale locale = LocaleContextHolder.getLocale();
		OperationMessage message = new OperationMessage.OperationMessageBuilder()
				.title(ms.getMessage("GENERAL_ERROR_MESSAGE_TITLE", null, locale))
				.detail(exception.getMessage())
				.code(OperationErrorStatus.TECHNICAL_ERROR.toStatus())
				.build();
		result.addMessage(message);
		return result;
	}
}
