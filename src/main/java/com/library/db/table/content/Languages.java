package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the content table languages. isUILang marks user interface languages, isContentLang
 * content languages.
 */
public class Languages implements Parcelable {

    public int langID;
    public String langName;
    public String langCode;
    public boolean isUILang;
    public boolean isContentLang;

    public Languages() {
    }

    protected Languages(Parcel in) {
        langID = in.readInt();
        langName = in.readString();
        langCode = in.readString();
        isUILang = in.readByte() != 0;
        isContentLang = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(langID);
        dest.writeString(langName);
        dest.writeString(langCode);
        dest.writeByte((byte) (isUILang ? 1 : 0));
        dest.writeByte((byte) (isContentLang ? 1 : 0));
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
