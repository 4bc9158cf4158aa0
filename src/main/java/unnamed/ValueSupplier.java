/*
 * Supplies one value on demand through get, typed as Object.
 */
package unnamed;

public interface ValueSupplier {
  Object get();
}
