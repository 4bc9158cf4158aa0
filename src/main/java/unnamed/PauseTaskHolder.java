/*
 * Counts as checked exactly while host's status reports active. source is stored and can be
 * replaced, but isChecked does not read it.
 */
package unnamed;

public final class PauseTaskHolder implements Checkable {
    public TaskSource source;
    public final MeasureScope host;

    public PauseTaskHolder(
            final TaskSource compiler,
            final MeasureScope pipeline
    ) {
        this.source = compiler;
        this.host = pipeline;
    }

    @Override
    public final boolean isChecked() {
        return this.host.getStatus().isActive();
    }
}
