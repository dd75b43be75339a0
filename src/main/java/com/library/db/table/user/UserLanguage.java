/*
 * One deviceID and langID pair, with its last update time as text.
 */
package com.library.db.table.user;

/**
 * A row of the userLanguages table.
 */
public class UserLanguage {

    public String deviceID;
    public int langID;
    public String lastUpdated;
}
