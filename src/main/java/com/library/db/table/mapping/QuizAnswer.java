/*
 * Gson fills the private fields by reflection, as there are no setters; a key missing from the
 * JSON leaves its getter returning null, and positions stay strings for callers to parse.
 */
package com.library.db.table.mapping;

/**
 * The answer of a quiz row, read by Gson from its JSON: either an info text id, or (with an empty
 * infoTextID) the slice [startPos, endPos) of the verse text.
 */
public class QuizAnswer {

    private String infoTextID;
    private String startPos;
    private String endPos;

    public String getInfoTextID() {
        return infoTextID;
    }

    public String getStartPos() {
        return startPos;
    }

    public String getEndPos() {
        return endPos;
    }
}
