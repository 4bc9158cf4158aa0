/*
 * Memoizing wrapper around another ValueProvider. The first get runs the factory while holding the
 * instance lock, and later calls read the volatile instance field without locking.
 */
package unnamed;

import java.util.Objects;

/**
 * Caches the value returned by a factory, so the factory is executed at most once.
 */
public final class ScopedProvider implements ValueProvider {
  /**
   * This sentinel separates "not computed" from a computed null, so a factory that returns null is
   * still called only once.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider factory;
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(ValueProvider factory) {
    this.factory = factory;
  }

  /**
   * of and ensureScoped both avoid wrapping a ScopedProvider twice. ensureScoped null-checks even
   * an already scoped argument, while of checks only what it wraps.
   */
  public static ScopedProvider of(ValueProvider delegate) {
    return delegate instanceof ScopedProvider
            ? (ScopedProvider) delegate
            : new ScopedProvider(Objects.requireNonNull(delegate));
  }

  public static ValueProvider ensureScoped(ValueProvider provider) {
    Objects.requireNonNull(provider);
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider(provider);
  }

  @Override
  public Object get() {
    // double-checked locking
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = factory.get();
          // Java monitors are reentrant, so a factory that calls back into get on the same thread
          // can set instance before this call returns. An identical result is accepted.
          Object currentInstance = instance;
          // This is true if the creation of the instance caused the factory to be reentrantly
          // invoked, either directly or indirectly.
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            String message =
                "Scoped provider was invoked recursively returning different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.";
            throw new IllegalStateException(message);
          }
          instance = result;
          // The factory reference is dropped after success. If factory.get throws, nothing is
          // stored and the next get runs the factory again.
          factory = null;
        }
      }
    }
    return result;
  }
}
