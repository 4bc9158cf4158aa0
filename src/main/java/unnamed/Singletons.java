/*
 * Two shared instances of the base singleton type, created when the class loads.
 */
package unnamed;

public final class Singletons extends BaseSingleton {
    public static final Singletons FIRST = new Singletons();
    public static final Singletons SECOND = new Singletons();
}
