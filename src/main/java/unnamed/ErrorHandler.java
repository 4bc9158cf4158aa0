/*
 * Declares one callback that is given a Throwable to handle.
 */
package unnamed;

public interface ErrorHandler extends k02 {
    void handle(Throwable e);
}
