/*
 * Versioned record holding a single value. assign copies the value from another record of the same
 * kind, and create makes a new record carrying this value, stamped with the current snapshot's id.
 */
package unnamed;

public final class TimedValue extends VersionedRecord {
    public Object value;

    public TimedValue(long id, Object obj) {
        super(id);
        this.value = obj;
    }

    @Override
    public final void assign(VersionedRecord record) {
        // A null record throws NullPointerException here; a record of another type fails with
        // ClassCastException on the cast below.
        record.getClass();
        this.value = ((TimedValue) record).value;
    }

    @Override
    public final VersionedRecord create(long invalid) {
        return new TimedValue(TimeSpanFactory.current().getId(), this.value);
    }
}
