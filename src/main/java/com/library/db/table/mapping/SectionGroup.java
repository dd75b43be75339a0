/*
 * Mutable holder; setVerses keeps the caller's list reference rather than a copy, so later changes
 * to that list show through getVerses, and sections also starts null.
 */
package com.library.db.table.mapping;

import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;

import java.util.List;

/**
 * A section with its verses. verses stays null until set.
 */
public class SectionGroup {

    private Sections sections;
    private List<Verses> verses;

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public List<Verses> getVerses() {
        return verses;
    }

    public void setVerses(List<Verses> verses) {
        this.verses = verses;
    }
}
