/*
 * Two-method contract, execute and cancel, both taking no arguments and returning nothing.
 */
package unnamed;

public interface Executable {
    void execute();

    void cancel();
}
