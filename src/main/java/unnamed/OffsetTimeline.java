/*
 * Shifts a base timeline later by offset. Before offset, startAt returns values and valueAt
 * returns number unchanged. From offset on, both delegate with time - offset, so offset 100 and
 * time 250 query the base at 150. computeDuration adds offset to the base duration, and equality
 * and hashing use both base and offset.
 */
package unnamed;

public final class OffsetTimeline implements Timeline {
	public final Timeline base;

	public final long offset;

	@Override
	public boolean isConstant() {
		return base.isConstant();
	}

	@Override
	public long computeDuration(Value values, Value duration, Value number) {
		return base.computeDuration(values, duration, number) + offset;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof OffsetTimeline)) {
			return false;
		} else {
			var that = (OffsetTimeline) other;
			return (that.offset == offset
					&& Objects2.areEqual(that.base, base));
		}
	}

	@Override
	public Value startAt(long time, Value values, Value duration, Value number) {
		if (time < offset) {
			return values;
		} else {
			return base.startAt(time - offset, values, duration, number);
		}
	}

	@Override
	public int hashCode() {
		var result = base.hashCode() * 31;
		result = result + Long.hashCode(offset);
		return result;
	}

	@Override
	public Value valueAt(long time, Value values, Value duration, Value number) {
		if (time < offset) {
			return number;
		} else {
			return base.valueAt(time - offset, values, duration, number);
		}
	}

	public OffsetTimeline(Timeline base, long offset) {
		super();
		this.base = base;
		this.offset = offset;

	}
}
