/*
 * Holds a name and a count, returns them from a and b, and writes them to a Parcel as a string and
 * then an int. CREATOR, a p82 built with 5, must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenParcelable extends dm {
    public static final Parcelable.Creator<TokenParcelable> CREATOR = new p82(5);
    public final String name;
    public final int count;

    public TokenParcelable(String str, int i) {
        name = str;
        count = i;
    }

    @Override
    public final String a() {
        return name;
    }

    @Override
    public final int b() {
        return count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        dest.writeString(name);
        dest.writeInt(count);
    }
}
