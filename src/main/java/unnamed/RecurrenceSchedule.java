/*
 * A Parcelable schedule holding start and end times and sorted sets of added, marked and removed
 * TimeValue entries. findNearestFree uses the removed set's ordering to test only the floor and
 * ceiling neighbours of each candidate. Only start, end, added and removed are written to a
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TreeSet;

public final class RecurrenceSchedule implements Parcelable {
    public static final Parcelable.Creator<RecurrenceSchedule> CREATOR = new IndexedParcelCreator(7);
    public TimeValue endTime;
    public TreeSet addedTimes;
    public TreeSet markedTimes;
    public TreeSet removedTimes;
    public TimeValue startTime;

    // Searches outward from the given time, one step at a time in both directions, for a
    // time that matches no entry of removedTimes, keeping lockedField unchanged when set.
    public final TimeValue findNearestFree(TimeValue time, int lockedField, int step) {
        TreeSet treeSet = this.removedTimes;
        TimeValue later = new TimeValue(time);
        TimeValue earlier = new TimeValue(time);
        // Step 2 allows 60 moves per hour and step 3 allows 3600; any other step allows 1. The
        // loop runs 24 times that count, so step 2 tries up to 1440 moves in each direction.
        int stepsPerHour = step == 2 ? 60 : 1;
        if (step == 3) {
            stepsPerHour = 3600;
        }
        for (int i = 0; i < stepsPerHour * 24; i++) {
            later.add(step, 1);
            earlier.add(step, -1);
            // With a locked field, a candidate whose locked field no longer equals the original's
            // is skipped rather than returned.
            if (lockedField == 0 || later.get(lockedField) == time.get(lockedField)) {
                // In a sorted set only the nearest entries on either side can match, so these two
                // lookups replace a full scan.
                TimeValue ceiling = (TimeValue) treeSet.ceiling(later);
                TimeValue floor = (TimeValue) treeSet.floor(later);
                if (!later.matches(ceiling, step) && !later.matches(floor, step)) {
                    return later;
                }
            }
            if (lockedField == 0 || earlier.get(lockedField) == time.get(lockedField)) {
                TimeValue ceiling = (TimeValue) treeSet.ceiling(earlier);
                TimeValue floor = (TimeValue) treeSet.floor(earlier);
                if (!earlier.matches(ceiling, step) && !earlier.matches(floor, step)) {
                    return earlier;
                }
            }
            // Stops early once both directions have moved the locked field away from its original
            // value.
            if (lockedField != 0 && earlier.get(lockedField) != time.get(lockedField) && later.get(lockedField) != time.get(lockedField)) {
                break;
            }
        }
        // Falls back to the unchanged input when no free time was found.
        return time;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.startTime, i);
        parcel.writeParcelable(this.endTime, i);
        TreeSet treeSet = this.addedTimes;
        // The array is filled in the set's sorted order.
        parcel.writeTypedArray(
                (Parcelable[]) treeSet.toArray(new TimeValue[treeSet.size()]), i);
        TreeSet treeSet2 = this.removedTimes;
        parcel.writeTypedArray(
                (Parcelable[]) treeSet2.toArray(new TimeValue[treeSet2.size()]), i);
    }
}
