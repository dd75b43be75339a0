/*
 * Section row whose identity is the pair (sSeqNo, langID); sName is ignored by equals and
 * hashCode, so rows differing only in name collapse into one set or map entry.
 */
package com.library.db.table.content;

/**
 * A row of the content table sections, one section in one language.
 */
public class Sections {

    public int sSeqNo;
    public int langID;
    public String sName;

    /**
     * Two sections are equal when they are the same sSeqNo in the same language.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sections)) {
            return false;
        }
        Sections other = (Sections) o;
        return sSeqNo == other.sSeqNo && langID == other.langID;
    }

    @Override
    public int hashCode() {
        // sSeqNo 2 with langID 1 gives 31 * 2 + 1 = 63.
        return 31 * sSeqNo + langID;
    }
}
