/*
 * Lifecycle observer that can be told to stop through a single method.
 */
package unnamed;

public interface Stoppable extends LifecycleObserver {
    void stop();
}
