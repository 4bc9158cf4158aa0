/*
 * Picks the RandomProvider stored in impl once, when the class loads. The legacy provider is used
 * only when BuildVersion.sdkInt is set and below 34. For example, 33 gives the legacy one, while
 * 34 or null gives the thread-local one.
 */
package unnamed;

public abstract class AndroidVersionCompat {
    public static final RandomProvider impl;

    static {
        Integer sdkInt = BuildVersion.sdkInt;
        boolean useLegacy = true;
        if (sdkInt == null || sdkInt.intValue() >= 34) {
            useLegacy = false;
        }

        Object provider;
        if (useLegacy) {
            LegacyRandomProvider legacyProvider = new LegacyRandomProvider();
            provider = legacyProvider;
        } else {
            ThreadLocalRandomProvider threadLocalProvider = new ThreadLocalRandomProvider();
            provider = threadLocalProvider;
        }

        impl = (RandomProvider) provider;
    }

    public AndroidVersionCompat() {}

    public AndroidVersionCompat(int unused) {}
}
