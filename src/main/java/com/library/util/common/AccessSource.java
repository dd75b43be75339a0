/*
 * Turns a verse's access source key into the value stored for it.
 */
package com.library.util.common;

/**
 * Where a verse was opened from ("search", "user_notes", "sections", "reading_plans"), as stored in
 * verseStatistics.accessedFrom.
 */
public class AccessSource {

    /**
     * The stored value is the source key itself.
     */
    public static String getAccessedFrom(String key) {
        // The key is returned unchanged, so null stays null and any string passes through
        // unchecked.
        return key;
    }
}
