/*
 * Unchecked exception that the advice answers with 401 and fixed English metadata. The five
 * constructors only forward to RuntimeException, and the message and cause are not put in the
 * response.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLAccountInactiveException extends RuntimeException {

    public VLAccountInactiveException() {
        super();
    }

    public VLAccountInactiveException(String message) {
        super(message);
    }

    public VLAccountInactiveException(Throwable cause) {
        super(cause);
    }

    public VLAccountInactiveException(String message, Throwable cause) {
        super(message, cause);
    }

    public VLAccountInactiveException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
