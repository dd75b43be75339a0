package com.library.db.table.user;

/**
 * A row of the userVerseData table: favourite/read flags and reading totals of a verse.
 */
public class UserVerseData {

    public String deviceID;
    public int vSeqNo;
    public boolean isFavourite;
    public boolean isRead;
    public int totalReadingCount;
    public int totalReadingTime;
    public String lastUpdated;
}
