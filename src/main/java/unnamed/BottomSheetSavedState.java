package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Saved state for a bottom sheet. The read order in the Parcel constructor must match the write
 * order in writeToParcel exactly.
 */
public final class BottomSheetSavedState extends androidx.customview.view.a {

    public BottomSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Order is peekHeight, state, then three flags stored as ints.
        peekHeight = source.readInt();
        state = source.readInt();
        // Any stored value other than 1 reads back as false.
        fitToContents = source.readInt() == 1;
        hideable = source.readInt() == 1;
        skipCollapsed = source.readInt() == 1;
    }

    @Override public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(peekHeight);
        out.writeInt(state);
        out.writeInt(fitToContents ? 1 : 0);
        out.writeInt(hideable ? 1 : 0);
        out.writeInt(skipCollapsed ? 1 : 0);
    }

    /**
     * Used to save the properties from a {@link BottomSheetBehavior}.
     *
     * @param behavior the {@link BottomSheetBehavior} of which to save the properties.
     */
    public BottomSheetSavedState(BottomSheetBehavior behavior) {
        // There is no parent view state to chain, so the empty state is passed.
        super(AbsSavedState.EMPTY_STATE);
        // Copies the behavior's properties so that they can be restored later.
        peekHeight = behavior.N;
        state = behavior.e;
        fitToContents = behavior.b;
        hideable = behavior.I;
        skipCollapsed = behavior.J;
    }

    /**
     * Required by Parcelable to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new StateCreator(1);

    public final int peekHeight;

    public final int state;

    public final boolean fitToContents;

    public final boolean hideable;

    public final boolean skipCollapsed;
}
