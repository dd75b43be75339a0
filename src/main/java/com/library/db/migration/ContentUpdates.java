/*
 * Gson fills both lists from the JSON. A list missing from the file stays null, and the getters
 * hand out the held lists themselves, so sorting them changes this object.
 */
package com.library.db.migration;

import java.util.List;

/**
 * The migration list of assets/migration.json, read by Gson:
 * {"contentDatabase":[entry, ...], "userDatabase":[entry, ...]}. Callers sort the lists in place.
 */
public class ContentUpdates {

    private List<ContentUpdateEntry> contentDatabase;
    private List<ContentUpdateEntry> userDatabase;

    public List<ContentUpdateEntry> getContentDatabase() {
        return contentDatabase;
    }

    public List<ContentUpdateEntry> getUserDatabase() {
        return userDatabase;
    }
}
