/*
 * Immutable value with no getters; Gson serializes the private final fields by reflection, so the
 * field names become the JSON keys.
 */
package com.library.db.table.mapping;

/**
 * Where a verse was opened from: the screen key, the id of the list item there and the device id.
 * Stored as Gson JSON in the viewedFrom columns.
 */
public class ReadingLocation {

    private final String viewedFrom;
    private final int viewedFromId;
    private final String deviceId;

    public ReadingLocation(String viewedFrom, int viewedFromId, String deviceId) {
        this.viewedFrom = viewedFrom;
        this.viewedFromId = viewedFromId;
        this.deviceId = deviceId;
    }
}
