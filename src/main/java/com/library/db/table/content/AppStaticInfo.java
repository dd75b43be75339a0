package com.library.db.table.content;

/**
 * A row of the content table appStaticInfo.
 */
public class AppStaticInfo {
}
