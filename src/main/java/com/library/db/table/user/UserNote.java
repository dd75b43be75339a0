/*
 * Note text for one verse from one device, with a text timestamp.
 */
package com.library.db.table.user;

/**
 * A row of the userNotes table.
 */
public class UserNote {

    public String deviceID;
    public int vSeqNo;
    public String text;
    public String lastUpdated;
}
