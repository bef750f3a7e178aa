/*
 * Unchecked exception that the advice answers with 417 and an empty SingleResult. The five
 * constructors only forward to RuntimeException, and nothing given to them reaches the client.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLStaleStateException extends RuntimeException {

    public VLStaleStateException() {
        super();
    }

    public VLStaleStateException(String message) {
        super(message);
    }

    public VLStaleStateException(Throwable cause) {
        super(cause);
    }

    public VLStaleStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public VLStaleStateException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
