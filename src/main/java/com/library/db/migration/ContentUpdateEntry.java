/*
 * Gson fills the fields straight from the JSON keys of the same names. An absent key leaves
 * version at 0 and the strings null.
 */
package com.library.db.migration;

/**
 * One migration step: {"version":2,"actionType":"script_update"|"db_replace","filePath":"..."},
 * filePath being an asset path.
 */
public class ContentUpdateEntry {

    private int version;
    private String actionType;
    private String filePath;

    public int getVersion() {
        return version;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFilePath() {
        return filePath;
    }
}
