/*
 * Declares adding and removing Consumer2 listeners for trim-memory notifications.
 */
package unnamed;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(Consumer2 listener);

    void removeOnTrimMemoryListener(Consumer2 listener);
}
