/*
 * Holds only count, so value() always returns 1, and the time kind (2) has no constant here.
 */
package com.library.settings;

/**
 * The reading plan target kind that UserDatabaseHelper checks for, as stored in the int setting
 * rpReminderType (the other kind, 2, is time).
 */
public enum ReminderType {
    count(1);

    private final Integer value;

    ReminderType(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
