/*
 * Subject key type; equals and hashCode both read only subjectID and langID.
 */
package com.library.db.table.content;

/**
 * A row of the content table subjects. Used as a map key, so equal ids in the same language are
 * equal.
 */
public class Subject {

    public int subjectID;
    public int langID;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Subject)) {
            return false;
        }
        Subject other = (Subject) o;
        return subjectID == other.subjectID && langID == other.langID;
    }

    @Override
    public int hashCode() {
        // subjectID 3, langID 2 hash to 95; pairs can collide, e.g. (1, 0) and (0, 31) both give
        // 31, and equals then tells them apart.
        return 31 * subjectID + langID;
    }
}
