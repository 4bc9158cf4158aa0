/*
 * Only start is required; priority defaults to 0, and the progress and event hooks do nothing.
 */
package unnamed;

public interface Callback {

    void start();

    default int getPriority() {
        return 0;
    }

    default void onProgress(int step, long bytesWritten) {
    }

    default void onEvent(Event event) {
    }
}
