package com.library.db.table.user;

/**
 * A row of the verseStatistics table: one reading of a verse. startDate is "dd-MM-yyyy",
 * startTime "hh:mm a", duration in seconds.
 */
public class VerseStatistic {

    public int statID;
    public String deviceID;
    public int rpID;
    public String rpDeviceID;
    public int vSeqNo;
    public String startDate;
    public String startTime;
    public int duration;
    public boolean markedAsRead;
    public float readingScore;
    public boolean audioON;
    public String accessedFrom;
    public int langID;
    public String viewedFrom;
    public float lastReadPosition;
    public boolean isHistoryDeleted;
    public String lastUpdateDate;
}
