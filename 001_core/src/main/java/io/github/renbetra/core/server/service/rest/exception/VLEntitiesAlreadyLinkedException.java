/*
 * Unchecked exception that the advice answers with 422 and a localized title. Its message becomes
 * the detail, so the text passed to these constructors is what the client reads.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLEntitiesAlreadyLinkedException extends RuntimeException {

    public VLEntitiesAlreadyLinkedException() {
        super();

    }

    public VLEntitiesAlreadyLinkedException(String message) {
        super(message);

    }

    public VLEntitiesAlreadyLinkedException(Throwable cause) {
        super(cause);

    }

    public VLEntitiesAlreadyLinkedException(String message, Throwable cause) {
        super(message, cause);
    }

    public VLEntitiesAlreadyLinkedException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }

}
