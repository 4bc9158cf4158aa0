/*
 * Saved view state that adds one checked flag on top of the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedViewState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreatorFactory(1);
    public boolean checked;

    public SavedViewState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written as one byte after the super state and read back in that same position by the
        // Parcel constructor, so both sides must change together.
        out.writeByte((byte) (this.checked ? 1 : 0));
    }

    public SavedViewState(Parcel source) {
        super(source);
        this.checked = source.readByte() != 0;
    }
}
