/*
 * Carries a side sheet's state integer through a Parcel. The constructor that takes the behavior
 * copies its h field. writeToParcel appends that value after the superclass data, and the Parcel
 * constructor reads it back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR =
            new SavedStateCreator(4);
    public final int sideSheetState;

    public SideSheetSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The int must be read after super(in, loader) consumes the superclass data, mirroring
        // writeToParcel.
        sideSheetState = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sideSheetState);
    }

    public SideSheetSavedState(SideSheetBehavior b) {
        // EMPTY_STATE is used because there is no parent view state to chain.
        super(AbsSavedState.EMPTY_STATE);
        sideSheetState = b.h;
    }
}
