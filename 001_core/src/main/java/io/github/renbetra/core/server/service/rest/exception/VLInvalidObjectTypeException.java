/*
 * Checked exception with only the implicit no-argument constructor; the advice has no dedicated
 * handler for it.
 */
package io.github.renbetra.core.server.service.rest.exception;

public class VLInvalidObjectTypeException extends Exception {

    private static final long serialVersionUID = -2229595599600914898L;

}
