/*
 * A snapshot-aware mutable long state that can also be written to a Parcel. The value lives in a
 * chain of TimestampedNode records headed by stateRecord. Reads go through
 * TimeSpanFactory.readRecord. Writes take an overwritable record inside the snapshotInitializer
 * lock and then call notifyWrite outside it. The boxed getValue and setValue delegate to the long
 * accessors, and parceling writes only the current long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableLongState extends StateBase implements Parcelable, StoreProvider, FirstRecordHolder, MutableStateValue {
    public static final Parcelable.Creator<ParcelableMutableLongState> CREATOR = new ParcelableMutableLongStateCreator(0);
    public TimestampedNode stateRecord;

    public ParcelableMutableLongState(long value) {
        TimeSpanBase span = TimeSpanFactory.currentSpan();
        TimestampedNode record = new TimestampedNode(span.getId(), value);
        // Outside a MutableSnapshot, a second record with id 1 holding the same value is chained
        // after the first.
        if (!(span instanceof MutableSnapshot)) {
            record.next = new TimestampedNode(1, value);
        }

        this.stateRecord = record;
    }

    @Override
    public final MutationPolicy getStore() {
        return MutationPolicies.neverEqual;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.stateRecord;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        TimestampedNode currentRecord = (TimestampedNode) current;
        TimestampedNode appliedRecord = (TimestampedNode) applied;
        // Accepts the current record only when its value equals the applied one. For example, 5
        // and 5 return current, while 5 and 7 return null.
        if (currentRecord.lastSeen == appliedRecord.lastSeen) {
            return current;
        }

        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final long getLongValue() {
        return ((TimestampedNode) TimeSpanFactory.readRecord(this.stateRecord, this)).lastSeen;
    }

    public final void setLongValue(long value) {
        TimestampedNode current = (TimestampedNode) TimeSpanFactory.firstRecord(this.stateRecord);
        // A write of the unchanged value returns early, so no record is taken and no write
        // notification is sent.
        if (current.lastSeen != value) {
            TimestampedNode record = this.stateRecord;
            TimeSpanBase span;
            synchronized (TimeSpanFactory.snapshotInitializer) {
                // The span is read inside the lock, so the record chosen here and the span
                // notified below belong to the same snapshot.
                span = TimeSpanFactory.currentSpan();
                ((TimestampedNode) TimeSpanFactory.overwritableRecord(record, this, span, current)).lastSeen = value;
            }

            TimeSpanFactory.notifyWrite(span, this);
        }
    }

    @Override
    public final Object getValue() {
        return this.getLongValue();
    }

    @Override
    public final void setFirstStateRecord(StateRecord value) {
        this.stateRecord = (TimestampedNode) value;
    }

    @Override
    public final void setValue(Object value) {
        // A non-Number argument throws ClassCastException, and null throws NullPointerException.
        this.setLongValue(((Number) value).longValue());
    }

    @Override
    public final String toString() {
        // Reads the first record directly rather than going through readRecord.
        return "MutableLongState(value=" + ((TimestampedNode) TimeSpanFactory.firstRecord(this.stateRecord)).lastSeen + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the long value read through getLongValue is written.
        parcel.writeLong(this.getLongValue());
    }
}
