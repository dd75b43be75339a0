package com.library.db.table.user;

/**
 * A row of the userNotes table; noteType holds the highlight colour.
 */
public class UserNote {

    public int noteID;
    public String deviceID;
    public int vSeqNo;
    public int noteType;
    public String text;
    public String contentType;
    public boolean deleted;
    public String lastUpdated;
}
