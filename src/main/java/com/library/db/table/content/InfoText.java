/*
 * Plain holder pairing a language id with the info text in that language.
 */
package com.library.db.table.content;

/**
 * A row of the content table infoText.
 */
public class InfoText {

    public int langID;
    public String infoText;
}
