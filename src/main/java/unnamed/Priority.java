package unnamed;

/**
 * Order in which the application's initializers run, first to last.
 */
public enum Priority {
    APP_START,
    AD_MOB
}
