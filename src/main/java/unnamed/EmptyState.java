/*
 * IncompleteState that holds only whether it is active; getRoot always returns null, and toString
 * gives Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements IncompleteState {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final RootNode getRoot() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
