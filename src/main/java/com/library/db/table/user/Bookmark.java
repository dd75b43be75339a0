/*
 * Plain holder for one bookmarked verse; viewedFrom carries ReadingLocation JSON.
 */
package com.library.db.table.user;

/**
 * A row of the bookmarks table.
 */
public class Bookmark {

    public String deviceID;
    public int vSeqNo;
    public int langID;
    public String viewedFrom;
    public String lastUpdated;
}
