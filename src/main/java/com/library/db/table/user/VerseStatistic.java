/*
 * Plain holder; rpID with rpDeviceID ties a reading to a plan, and viewedFrom carries
 * ReadingLocation JSON. VerseMapping extends it without new fields.
 */
package com.library.db.table.user;

/**
 * A row of the verseStatistics table: one reading of a verse, duration in seconds.
 */
public class VerseStatistic {

    public int statID;
    public String deviceID;
    public int rpID;
    public String rpDeviceID;
    public int vSeqNo;
    public int duration;
    public boolean audioON;
    public String accessedFrom;
    public int langID;
    public String viewedFrom;
    public float lastReadPosition;
    public String lastUpdateDate;
}
