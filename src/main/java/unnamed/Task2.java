/*
 * Declares two no-argument void operations: execute and cancel.
 */
package unnamed;

public interface Task2 {
    public void execute();
    public void cancel();
}
