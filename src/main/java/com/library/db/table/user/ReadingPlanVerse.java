/*
 * Ties one verse to the plan identified by rpID and rpDeviceID.
 */
package com.library.db.table.user;

/**
 * A row of the readingPlanVerses table.
 */
public class ReadingPlanVerse {

    public int rpID;
    public String rpDeviceID;
    public int vSeqNo;
    public String lastUpdated;
}
