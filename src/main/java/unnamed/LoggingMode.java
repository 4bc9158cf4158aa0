/*
 * Declares three constants, STRICT, LOG and QUIET, with no fields or behavior.
 */
package unnamed;

public enum LoggingMode {
    STRICT,
    LOG,
    QUIET
}
