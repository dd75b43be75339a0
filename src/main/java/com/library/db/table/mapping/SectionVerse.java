/*
 * Mutable pair filled through setters; both fields start null, so calling a getter before its
 * setter has run returns null.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;

/**
 * One row of a verses-sections join: the verse and the section it belongs to.
 */
public class SectionVerse {

    private Sections sections;
    private Verses verses;

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public Verses getVerses() {
        return verses;
    }

    public void setVerses(Verses verses) {
        this.verses = verses;
    }
}
