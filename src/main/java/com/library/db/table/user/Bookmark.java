package com.library.db.table.user;

/**
 * A row of the bookmarks table.
 */
public class Bookmark {

    public int bookmarkID;
    public String deviceID;
    public int vSeqNo;
    public int langID;
    public float startPos;
    public String viewedFrom;
    public boolean bookMarkedWithAudio;
    public String lastUpdated;
}
