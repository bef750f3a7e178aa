/*
 * Unchecked exception that the advice answers with 204 and a MultipleResult rather than a
 * SingleResult. Its constructors only forward to RuntimeException, and neither the message nor the
 * cause reaches the response.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLNoContentMultipleResultException extends RuntimeException {

    private static final long serialVersionUID = -4788000726138675882L;

    public VLNoContentMultipleResultException() {
        super();
    }

    public VLNoContentMultipleResultException(String message) {
        super(message);
    }

    public VLNoContentMultipleResultException(Throwable cause) {
        super(cause);
    }

    public VLNoContentMultipleResultException(String message, Throwable cause) {
        super(message, cause);
    }

    public VLNoContentMultipleResultException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
