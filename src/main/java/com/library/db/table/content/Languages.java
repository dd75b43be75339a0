/*
 * Language row that can be passed between Android components in a Parcel; CREATOR rebuilds it on
 * the receiving side through the protected constructor.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the content table languages.
 */
public class Languages implements Parcelable {

    public int langID;
    public String langName;

    public Languages() {
    }

    /**
     * Must read in the order writeToParcel writes, int langID then string langName; changing one
     * side alone corrupts both fields.
     */
    protected Languages(Parcel in) {
        langID = in.readInt();
        langName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(langID);
        dest.writeString(langName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Languages> CREATOR = new Creator<Languages>() {
        @Override
        public Languages createFromParcel(Parcel in) {
            return new Languages(in);
        }

        @Override
        public Languages[] newArray(int size) {
            return new Languages[size];
        }
    };
}
