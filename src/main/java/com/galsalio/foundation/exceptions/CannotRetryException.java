/*
 * Checked exception built from a message and an underlying cause.
 */
package com.galsalio.foundation.exceptions;

public final class CannotRetryException extends Exception {
    public CannotRetryException(String message, Throwable cause) {
        super(message, cause);
    }
}
