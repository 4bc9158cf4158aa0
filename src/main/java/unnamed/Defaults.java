/*
 * Gives implementers DefaultProvider's shared INSTANCE as the constant DEFAULT_VALUE.
 */
package unnamed;

public interface Defaults {
    DefaultProvider DEFAULT_VALUE = DefaultProvider.INSTANCE;
}
