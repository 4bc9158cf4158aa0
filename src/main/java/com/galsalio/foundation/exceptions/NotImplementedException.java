/*
 * Unchecked exception carrying no message, with only the default constructor.
 */
package com.galsalio.foundation.exceptions;

public final class NotImplementedException extends RuntimeException {
}
