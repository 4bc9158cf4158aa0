/*
 * Holds two shared MarkerSymbol constants, each created once in the static block.
 */
package unnamed;

public abstract class TaskStatus2 {
    public static final MarkerSymbol closedEmpty;

    public static final MarkerSymbol removedTask;

    static {
        removedTask = new MarkerSymbol("REMOVED_TASK", 9);

        closedEmpty = new MarkerSymbol("CLOSED_EMPTY", 9);
    }
}
