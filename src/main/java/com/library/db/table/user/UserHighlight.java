package com.library.db.table.user;

/**
 * A row of the userHighlights table.
 */
public class UserHighlight {

    public int highlightID;
    public String deviceID;
    public int vSeqNo;
    public int langID;
    public int startPos;
    public int endPos;
    public int highlightColor;
    public boolean deleted;
    public String lastUpdated;
}
