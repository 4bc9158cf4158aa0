/*
 * Immutable list item for a song, holding id, model type, title and a selection flag, with value
 * equality over all four fields and Parcelable support.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SongViewModel extends ActionItem implements Parcelable {

    public static final Parcelable.Creator<SongViewModel> CREATOR = new Parcelable.Creator<SongViewModel>() {
        @Override
        public SongViewModel createFromParcel(Parcel parcel) {
            return new SongViewModel(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public SongViewModel[] newArray(int size) {
            return new SongViewModel[size];
        }
    };
    public final String id;

    public final int modelType;
    public final String title;
    public final boolean selected;

    public SongViewModel(String id, int modelType, String title, boolean selected) {
        super();
        // getClass on id and title rejects null with a NullPointerException before any field is
        // set.
        id.getClass();
        title.getClass();
        this.id = id;
        this.modelType = modelType;
        this.title = title;
        this.selected = selected;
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
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongViewModel)) {
            return false;
        }
        SongViewModel songViewModel = (SongViewModel) obj;
        if (!Intrinsics.areEqual(this.id, songViewModel.id)) {
            return false;
        }
        if (this.modelType != songViewModel.modelType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, songViewModel.title)) {
            return false;
        }
        return this.selected == songViewModel.selected;
    }

    public final int hashCode() {
        // Folds modelType, title and selected into the id's hash with multiplier 31. It uses
        // exactly the fields that equals compares, so equal items hash alike.
        int combined = ((this.id.hashCode() * 31 + this.modelType) * 31 + this.title.hashCode()) * 31;
        return Boolean.hashCode(this.selected) + combined;
    }

    public final String toString() {
        String str = this.id;
        int i = this.modelType;
        String str2 = this.title;
        return "SongViewModel(_id=" + str + ", _modelType=" + i + ", title=" + str2 + ", selected=" + this.selected + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Fields are written in the order id, modelType, title, selected, and any reader must use
        // the same order; selected travels as an int, 1 or 0.
        parcel.writeString(this.id);
        parcel.writeInt(this.modelType);
        parcel.writeString(this.title);
        parcel.writeInt(this.selected ? 1 : 0);
    }
}
