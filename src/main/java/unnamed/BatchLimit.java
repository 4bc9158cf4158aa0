/*
 * Sorts initializers in ascending order of their priorities, comparing each pair's priorities with
 * compareTo.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders initializers by their priority.
 */
public final class BatchLimit implements Comparator<Initializer> {
    public final int kind;

    public BatchLimit(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Initializer first, Initializer second) {
        // Negative puts first before second; equal priorities give zero.
        return first.getPriority().compareTo(second.getPriority());
    }
}
