/*
 * Merges source into target, copying target first unless it is mutable. An empty source returns
 * target itself, untouched.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
  public static ImmutableLinkedMap merge(Object target, Object source) {
    ImmutableLinkedMap result = (ImmutableLinkedMap) target;
    AbstractMap other = (ImmutableLinkedMap) source;
    if (!other.isEmpty()) {
      result = result.mutable ? result : result.copy();
      result.checkMutable();
      if (!other.isEmpty()) {
        result.putAll(other);
      }
    }

    return result;
  }
}
