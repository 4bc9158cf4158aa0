/*
 * A Parcelable holder for saved state: lists of string keys, an array of records, an index, a name
 * and two typed lists. writeToParcel writes the fields in a fixed order, and any reader must read
 * them back in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedState implements Parcelable {

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(17);

    public ArrayList keys;

    public ArrayList otherKeys;

    public ViewImpl[] records;

    public int index;

    public String name;

    public ArrayList stateKeys;

    public ArrayList states;

    public ArrayList entries;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.keys);
        parcel.writeStringList(this.otherKeys);
        parcel.writeTypedArray(this.records, i);
        parcel.writeInt(this.index);
        parcel.writeString(this.name);
        parcel.writeStringList(this.stateKeys);
        parcel.writeTypedList(this.states);
        parcel.writeTypedList(this.entries);
    }
}
