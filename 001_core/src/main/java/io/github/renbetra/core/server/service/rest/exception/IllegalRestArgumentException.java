/*
 * Unchecked exception that the advice answers with 400, a translated bad-request title and fixed
 * detail text. The message and cause passed to these constructors are not put in the response.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class IllegalRestArgumentException extends RuntimeException{

    public IllegalRestArgumentException() {
        super();
    }

    public IllegalRestArgumentException(String message) {
        super(message);
    }

    public IllegalRestArgumentException(Throwable cause) {
        super(cause);
    }

    public IllegalRestArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public IllegalRestArgumentException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    
}
