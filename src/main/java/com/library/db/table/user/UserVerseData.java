/*
 * Holds only a device id, a verse number and a text timestamp.
 */
package com.library.db.table.user;

/**
 * A row of the userVerseData table.
 */
public class UserVerseData {

    public String deviceID;
    public int vSeqNo;
    public String lastUpdated;
}
