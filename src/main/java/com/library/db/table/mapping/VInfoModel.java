/*
 * Its one field matches the key of the {"i": infoTextID} objects listed in Verses.vInfo, so a Gson
 * read of that JSON can fill it by name; the object can also travel in a Parcel.
 */
package com.library.db.table.mapping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One info entry of a verse: i is the infoTextID to show.
 */
public class VInfoModel implements Parcelable {

    private int i;

    public VInfoModel(int i) {
        this.i = i;
    }

    /**
     * Reads back the single int that writeToParcel writes; CREATOR calls this constructor.
     */
    protected VInfoModel(Parcel in) {
        i = in.readInt();
    }

    public int getI() {
        return i;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VInfoModel> CREATOR = new Creator<VInfoModel>() {
        @Override
        public VInfoModel createFromParcel(Parcel in) {
            return new VInfoModel(in);
        }

        @Override
        public VInfoModel[] newArray(int size) {
            return new VInfoModel[size];
        }
    };
}
