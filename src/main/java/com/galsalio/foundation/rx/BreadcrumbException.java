/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.galsalio.foundation.rx;

public final class BreadcrumbException extends Exception {
}
