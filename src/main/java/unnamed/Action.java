/*
 * Declares a callback that takes no arguments and returns nothing; the adapter schedules these on
 * workers.
 */
package unnamed;

public interface Action {
    void run();
}
