package com.library.db.table.content;

/**
 * A row of the content table AppInfo.
 */
public class AppInfo {
}
