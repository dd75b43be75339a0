/*
 * Verse row that can cross Android component boundaries in a Parcel and serve as a key in hashed
 * collections. Only vSeqNo and langID define identity, so copies of one verse that differ in
 * title, text or vInfo are equal.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the content table verses. A verse is one vSeqNo in one language; vText is null when the
 * verse has no text in that language or the query did not select it.
 */
public class Verses implements Parcelable {

    public int vSeqNo;
    public int langID;
    public int sSeqNo;
    public String vsShortName;
    public String vTitle;
    public String vText;
    /** JSON of the verse's info sections: section title -> list of {"i": infoTextID}. */
    public String vInfo;

    public Verses() {
    }

    /**
     * Reads three ints then four strings in the exact order writeToParcel writes them; a mismatch
     * shifts every later field. Parcel strings carry null, so a null vText survives the round
     * trip.
     */
    protected Verses(Parcel in) {
        vSeqNo = in.readInt();
        langID = in.readInt();
        sSeqNo = in.readInt();
        vsShortName = in.readString();
        vTitle = in.readString();
        vText = in.readString();
        vInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vSeqNo);
        dest.writeInt(langID);
        dest.writeInt(sSeqNo);
        dest.writeString(vsShortName);
        dest.writeString(vTitle);
        dest.writeString(vText);
        dest.writeString(vInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Verses> CREATOR = new Creator<Verses>() {
        @Override
        public Verses createFromParcel(Parcel in) {
            return new Verses(in);
        }

        @Override
        public Verses[] newArray(int size) {
            return new Verses[size];
        }
    };

    /**
     * Two verses are equal when they are the same vSeqNo in the same language.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rather than a class comparison, so a SearchVerses equals a plain Verses with
        // the same vSeqNo and langID.
        if (!(o instanceof Verses)) {
            return false;
        }
        Verses other = (Verses) o;
        return vSeqNo == other.vSeqNo && langID == other.langID;
    }

    @Override
    public int hashCode() {
        // vSeqNo 10 with langID 2 gives 312; verses that are equal always hash alike.
        return 31 * vSeqNo + langID;
    }
}
