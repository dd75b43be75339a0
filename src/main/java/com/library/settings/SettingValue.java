/*
 * Enum pairing each setting choice with the string kept in storage; compare stored text with
 * value(), never with the constant's name().
 */
package com.library.settings;

/**
 * Stored values of string settings. value() is what the setting holds.
 */
public enum SettingValue {
    SETTINGS_RP_TARGET_TYPE_VERSE_COUNT("rp_target_type_verse_count"),
    SETTINGS_RP_TARGET_TYPE_TIME("rp_target_type_time");

    private final String value;

    SettingValue(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
