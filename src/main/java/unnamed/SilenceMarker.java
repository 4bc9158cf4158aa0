package unnamed;

/**
 * Marks the SILENCE alarm state. It carries no values, and nothing reads it at run time.
 */
public @interface SilenceMarker {
}
