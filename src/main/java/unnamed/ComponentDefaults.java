/*
 * Four shared GenericJsonHandler instances, one for each pairing of a null or primary ThemeRef
 * with a false or true flag.
 */
package unnamed;

public abstract class ComponentDefaults {

    public static final GenericJsonHandler unboundedDefault = new GenericJsonHandler((ThemeRef) null, false);
    public static final GenericJsonHandler unboundedThemed;
    public static final GenericJsonHandler boundedThemed;
    public static final GenericJsonHandler boundedDefault = new GenericJsonHandler((ThemeRef) null, true);

    static {
        // The two primary-theme handlers are built here, after the field initializers run.
        unboundedThemed = new GenericJsonHandler(ThemeRef.primary, false);

        boundedThemed = new GenericJsonHandler(ThemeRef.primary, true);
    }
}
