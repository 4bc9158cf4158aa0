/*
 * Unchecked exception whose message is the feature string passed in.
 */
package com.galsalio.foundation.exceptions;

public final class NotInitializedException extends RuntimeException {
    public NotInitializedException(String feature) {
        super(feature);
    }
}
