/*
 * State record holding one value. assign copies another record's value into this one, and create
 * makes a new record with the same value, tagged with the current snapshot's id.
 */
package unnamed;

public final class TimestampedValue extends StateRecordBase {
    public Object value;

    public TimestampedValue(long j, Object obj) {
        super(j);
        this.value = obj;
    }

    @Override
    public final void assign(StateRecordBase record) {
        record.getClass();
        this.value = ((TimestampedValue) record).value;
    }

    @Override
    public final StateRecordBase create(long j) {
        Object obj = this.value;
        long snapshotId = Snapshots.currentSnapshot().getId();
        return new TimestampedValue(snapshotId, obj);
    }
}
