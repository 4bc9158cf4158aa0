/*
 * Declares a type that gives access to its Lifecycle.
 */
package unnamed;

public interface LifecycleOwner {

  Lifecycle getLifecycle();
}
