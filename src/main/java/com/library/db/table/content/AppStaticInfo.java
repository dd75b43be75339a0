package com.library.db.table.content;

/**
 * A row of the content table appStaticInfo; top-level rows have parentID 0.
 */
public class AppStaticInfo {

    public int appStaticInfoID;
    public int contentLangID;
    public int parentID;
    public int infoType;
    public String title;
    public String description;
}
