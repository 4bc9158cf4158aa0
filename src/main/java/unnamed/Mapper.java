/*
 * Single-method contract that turns one object into another; the adapter implements it.
 */
package unnamed;

public interface Mapper {
  Object map(Object value);
}
