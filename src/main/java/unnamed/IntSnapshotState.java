/*
 * Snapshot record holding one int. assign copies the int from another record, which must be an
 * IntSnapshotState, and copyAt clones it under a new id.
 */
package unnamed;

public final class IntSnapshotState extends SnapshotRecord {
    public int value;

    public IntSnapshotState(long id, int value) {
        super(id);
        this.value = value;
    }

    @Override
    public final void assign(SnapshotRecord value) {
        value.getClass();
        this.value = ((IntSnapshotState) value).value;
    }

    @Override
    public final SnapshotRecord copyAt(long id) {
        return new IntSnapshotState(id, this.value);
    }
}
