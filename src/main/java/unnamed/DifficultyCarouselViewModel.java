/*
 * Parcelable list item for a carousel of difficulties. Its id, model type, difficulty list and
 * selected position alone decide equals, hashCode, toString and the parcel contents. The mutable
 * flagged and position fields sit outside all of these, so parceling drops them and a rebuilt
 * instance has flagged false and position -1. toUiModel keeps flagged but also resets position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DifficultyCarouselViewModel extends ActionItem implements Parcelable {

    public final String itemId;
    public final int modelType;
    public final List difficulties;
    public final int selectedPosition;
    public boolean flagged;
    public int position;

    public static final Parcelable.Creator<DifficultyCarouselViewModel> CREATOR = new Creator();

    public DifficultyCarouselViewModel(String itemId, int modelType, List difficulties, int selectedPosition) {
        this.itemId = itemId;
        this.modelType = modelType;
        this.difficulties = difficulties;
        this.selectedPosition = selectedPosition;
        // Every constructed instance starts with position -1, including ones read from a parcel
        // and toUiModel copies.
        this.position = -1;
    }

    @Override
    public final String getId() {
        return this.itemId;
    }

    @Override
    public final int getModelType() {
        return this.modelType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a
        // DifficultyCarouselViewModel that matches on all four data fields.
        if (this != other) {
            if (other instanceof DifficultyCarouselViewModel) {
                DifficultyCarouselViewModel model = (DifficultyCarouselViewModel) other;
                // itemId is compared null-safely through Intrinsics.areEqual, but
                // difficulties.equals needs a non-null list.
                if (!Intrinsics.areEqual(this.itemId, model.itemId) || this.modelType != model.modelType || !this.difficulties.equals(model.difficulties) || this.selectedPosition != model.selectedPosition) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: ((id*31 + type)*31 + list hash)*31 +
        // selectedPosition. itemId must be non-null here, unlike in equals.
        int calculatedHash = this.itemId.hashCode() * 31;
        calculatedHash = (calculatedHash + this.modelType) * 31;
        calculatedHash = (this.difficulties.hashCode() + calculatedHash) * 31;
        return Integer.hashCode(this.selectedPosition) + calculatedHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("DifficultyCarouselViewModel(_id=").append(this.itemId).append(", _modelType=").append(this.modelType).append(", difficulties=")
                .append(this.difficulties).append(", selectedPosition=").append(this.selectedPosition).append(")").toString();
    }

    /**
     * A copy with the same flag, whose position the caller may set.
     */
    public final DifficultyCarouselViewModel toUiModel() {
        DifficultyCarouselViewModel model = new DifficultyCarouselViewModel(this.itemId, this.modelType, this.difficulties, this.selectedPosition);
        model.flagged = flagged;
        return model;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.itemId);
        parcel.writeInt(this.modelType);
        List difficulties = this.difficulties;
        // The count is written first so createFromParcel knows how many elements to read before
        // selectedPosition.
        parcel.writeInt(difficulties.size());

        // Each element is cast to DifficultyViewModel; a list holding another type fails here with
        // a ClassCastException.
        for (DifficultyViewModel difficulty : (List<DifficultyViewModel>) difficulties) {
            difficulty.writeToParcel(parcel, flags);
        }

        parcel.writeInt(this.selectedPosition);
    }

    /**
     * Reads the fields back in writeToParcel's order.
     */
    public static final class Creator implements Parcelable.Creator<DifficultyCarouselViewModel> {
        @Override
        public DifficultyCarouselViewModel createFromParcel(Parcel in) {
            String itemId = in.readString();
            int modelType = in.readInt();
            int count = in.readInt();
            // Sized by the stored count; a count of 0 gives an empty list.
            List<DifficultyViewModel> difficulties = new java.util.ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                difficulties.add(DifficultyViewModel.CREATOR.createFromParcel(in));
            }
            // selectedPosition is the last int in the parcel and is read after all the
            // difficulties.
            return new DifficultyCarouselViewModel(itemId, modelType, difficulties, in.readInt());
        }

        @Override
        public DifficultyCarouselViewModel[] newArray(int size) {
            return new DifficultyCarouselViewModel[size];
        }
    }
}
