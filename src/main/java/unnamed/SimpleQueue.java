/*
 * Queue contract with adding, taking, emptiness-check and clearing operations, nothing more.
 */
package unnamed;

public interface SimpleQueue {
    boolean offer(Object p1);

    Object poll();

    boolean isEmpty();

    void clear();
}
