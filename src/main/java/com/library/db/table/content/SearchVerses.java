/*
 * Adds only a display string; fields and equality come from Verses.
 */
package com.library.db.table.content;

import android.text.TextUtils;

/**
 * A verse found by a text search.
 */
public class SearchVerses extends Verses {

    /**
     * @return "vsShortName vTitle", or vTitle alone when the verse has no short name
     */
    public String getSearchDisplayText() {
        // isEmpty treats null and "" alike, so both yield vTitle alone; "A" with "B" gives "A B".
        return TextUtils.isEmpty(vsShortName) ? vTitle : vsShortName + " " + vTitle;
    }
}
