/*
 * Quiz row that can be passed between Android components in a Parcel; CREATOR hands the parcel to
 * the protected constructor to rebuild it.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the content table quiz. answer is JSON read into
 * {@link com.library.db.table.mapping.QuizAnswer}.
 */
public class Quiz implements Parcelable {

    public int langID;
    public int vSeqNo;
    public String question;
    public String answer;

    public Quiz() {
    }

    /**
     * Reads ints langID and vSeqNo, then strings question and answer, exactly as writeToParcel
     * writes them; any mismatch shifts every later field.
     */
    protected Quiz(Parcel in) {
        langID = in.readInt();
        vSeqNo = in.readInt();
        question = in.readString();
        answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(langID);
        dest.writeInt(vSeqNo);
        dest.writeString(question);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        // Zero because only ints and strings are written, no file descriptors.
        return 0;
    }

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
