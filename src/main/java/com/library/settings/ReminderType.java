package com.library.settings;

/**
 * Reading plan target kinds as stored in the int setting rpReminderType.
 */
public enum ReminderType {
    count(1),
    time(2);

    private final Integer value;

    ReminderType(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
