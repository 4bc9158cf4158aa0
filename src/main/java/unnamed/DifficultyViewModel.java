/*
 * Immutable list item describing one difficulty choice, with value equality over every field and
 * Parcelable support. writeToParcel writes the eleven fields in declaration order, and Creator
 * rebuilds the object by passing its reads positionally to the constructor, so the constructor's
 * parameter order, the write order and the read order must stay in step. getId and getModelType
 * expose the id and the type to the ActionItem base.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DifficultyViewModel extends ActionItem implements Parcelable {
    public static final Parcelable.Creator<DifficultyViewModel> CREATOR = new Creator();
    public final String id;
    public final int modelType;
    public final boolean owned;
    public final String title;
    public final String body;
    public final String time;
    public final String difficultyId;
    public final String productName;
    public final boolean selected;
    public final String gameId;
    /**
     * Compared, hashed and printed by content through Arrays, not by reference.
     */
    public final int[] bodyImages;

    public DifficultyViewModel(String id, int modelType, boolean owned, String title, String body, String time, String difficultyId, String productName, boolean selected, String gameId, int[] bodyImages) {
        super();
        // Each getClass call here is a null check: id, title, body, time, difficultyId and gameId
        // throw NullPointerException when null, while productName and bodyImages may be null.
        id.getClass();
        title.getClass();
        body.getClass();
        time.getClass();
        difficultyId.getClass();
        gameId.getClass();
        this.id = id;
        this.modelType = modelType;
        this.owned = owned;
        this.title = title;
        this.body = body;
        this.time = time;
        this.difficultyId = difficultyId;
        this.productName = productName;
        this.selected = selected;
        this.gameId = gameId;
        this.bodyImages = bodyImages;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final int getModelType() {
        return this.modelType;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DifficultyViewModel)) {
            return false;
        }
        DifficultyViewModel difficultyViewModel = (DifficultyViewModel) other;
        // Strings go through Intrinsics.areEqual, which accepts nulls, and bodyImages is compared
        // element by element, so two separate arrays holding the same ints count as equal.
        if (!Intrinsics.areEqual(this.id, difficultyViewModel.id) || this.modelType != difficultyViewModel.modelType || this.owned != difficultyViewModel.owned || !Intrinsics.areEqual(this.title, difficultyViewModel.title) || !Intrinsics.areEqual(this.body, difficultyViewModel.body) || !Intrinsics.areEqual(this.time, difficultyViewModel.time) || !Intrinsics.areEqual(this.difficultyId, difficultyViewModel.difficultyId) || !Intrinsics.areEqual(this.productName, difficultyViewModel.productName) || this.selected != difficultyViewModel.selected || !Intrinsics.areEqual(this.gameId, difficultyViewModel.gameId) || !Arrays.equals(this.bodyImages, difficultyViewModel.bodyImages)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field in declaration order into a running total multiplied by 31, over the
        // same fields equals uses, so equal objects hash alike; a null productName contributes 0.
        int combineInt = (this.id.hashCode() * 31 + this.modelType) * 31;
        String str = this.productName;
        combineInt = (combineInt + Boolean.hashCode(this.owned)) * 31;
        combineInt = (((combineInt + this.title.hashCode()) * 31 + this.body.hashCode()) * 31 + this.time.hashCode()) * 31;
        combineInt = ((combineInt + this.difficultyId.hashCode()) * 31 + (str == null ? 0 : str.hashCode())) * 31;
        combineInt = ((combineInt + Boolean.hashCode(this.selected)) * 31 + this.gameId.hashCode()) * 31;
        return combineInt + Arrays.hashCode(this.bodyImages);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the image ids, for example [1, 2], or null when there is no
        // array.
        String arrays = Arrays.toString(this.bodyImages);
        StringBuilder sb = new StringBuilder("DifficultyViewModel(_id=");
        sb.append(this.id);
        sb.append(", _modelType=");
        sb.append(this.modelType);
        sb.append(", owned=");
        sb.append(this.owned);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body).append(", time=").append(this.time).append(", difficultyId=");
        sb.append(this.difficultyId).append(", productName=").append(this.productName).append(", selected=");
        sb.append(this.selected);
        sb.append(", gameId=");
        sb.append(this.gameId);
        sb.append(", bodyImages=");
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Throws NullPointerException for a null parcel before anything is written.
        parcel.getClass();
        parcel.writeString(this.id);
        parcel.writeInt(this.modelType);
        // Booleans go out as int 1 or 0, and Creator turns them back with != 0.
        parcel.writeInt(this.owned ? 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.body);
        parcel.writeString(this.time);
        parcel.writeString(this.difficultyId);
        parcel.writeString(this.productName);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeString(this.gameId);
        // Parcel writes a null array as a length of -1, and createIntArray reads that back as
        // null.
        parcel.writeIntArray(this.bodyImages);
    }

    /**
     * Reads the fields back in writeToParcel's order.
     */
    public static final class Creator implements Parcelable.Creator<DifficultyViewModel> {
        @Override
        public DifficultyViewModel createFromParcel(Parcel in) {
            // A null read for id, title, body, time, difficultyId or gameId makes the constructor
            // throw.
            return new DifficultyViewModel(in.readString(), in.readInt(), in.readInt() != 0, in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readString(), in.createIntArray());
        }

        @Override
        public DifficultyViewModel[] newArray(int size) {
            return new DifficultyViewModel[size];
        }
    }
}
