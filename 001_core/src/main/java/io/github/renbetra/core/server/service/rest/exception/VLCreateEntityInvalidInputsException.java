/*
 * Unchecked exception that the advice answers with 400 and fixed invalid-inputs metadata. The five
 * constructors only forward to RuntimeException, and the explicit serialVersionUID keeps the
 * serialized form's identity stable when the class changes.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLCreateEntityInvalidInputsException extends RuntimeException {

    private static final long serialVersionUID = -8382398355949528225L;

    public VLCreateEntityInvalidInputsException() {
        super();
    }

    public VLCreateEntityInvalidInputsException(String message) {
        super(message);
    }

    public VLCreateEntityInvalidInputsException(Throwable cause) {
        super(cause);
    }

    public VLCreateEntityInvalidInputsException(String message, Throwable cause) {
        super(message, cause);
    }

    public VLCreateEntityInvalidInputsException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
