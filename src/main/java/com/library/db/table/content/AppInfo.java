package com.library.db.table.content;

/**
 * A row of the content table AppInfo; rows form a tree through parentID.
 */
public class AppInfo {

    public int appInfoID;
    public int langID;
    public int parentID;
    public String title;
    public String description;
}
