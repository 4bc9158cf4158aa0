/*
 * Sets up process-wide values once, at class load: a v93 store, and pi0.L as defaultSettings.
 */
package unnamed;

public final class AppDependencies {
    public static final AppDependencies INSTANCE = new AppDependencies();
    public static final v93 store;
    public static final pi0 defaultSettings;

    static {
        hk2.a(hq3.class).c();
        store = new v93(new iq2(10));
        defaultSettings = pi0.L;
    }
}
