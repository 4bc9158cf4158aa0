package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A screen's small state kept across a restore (in its saved bundle): values by key. valueType
 * names what the values are, e.g. "Tuple<Integer, Integer>" for the main screen's alarm times by
 * alarm id (kotlin.Pair values, which parcel as Serializable).
 */
public final class TipStore implements Parcelable {
    public final String valueType;
    public final HashMap<String, Object> entries = new HashMap<>();

    public TipStore(String valueType) {
        this.valueType = valueType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(valueType);
        dest.writeMap(entries);
    }

    public static final Creator<TipStore> CREATOR = new Creator<TipStore>() {
        @Override
        public TipStore createFromParcel(Parcel source) {
            TipStore store = new TipStore(source.readString());
            source.readMap(store.entries, TipStore.class.getClassLoader());
            return store;
        }

        @Override
        public TipStore[] newArray(int size) {
            return new TipStore[size];
        }
    };
}
