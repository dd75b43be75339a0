package com.library.db.table.user;

/**
 * A row of the readingPlanVerses table.
 */
public class ReadingPlanVerse {

    public int rpID;
    public String rpDeviceID;
    public int vSeqNo;
    public boolean isRead;
    public int totalReadingCount;
    public int totalReadingTime;
    public boolean deleted;
    public String lastUpdated;
}
