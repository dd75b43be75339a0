/*
 * Lists the app's setting keys and, for each one, gives its stored name (the constant's own name),
 * its scope ("user", "userDevice" or "device") and its value type ("int", "varchar", "boolean" or
 * "time"). Each current constant has a case in both switches; a constant added without cases gets
 * the empty string from both.
 */
package com.library.settings;

public enum SettingKey {
    readerLangID,
    uiLangID,
    displayCommentTypes,
    currentTheme,
    rpReminderNotification,
    rpReminderTime,
    rpDailyTargetVerses,
    rpDailyTargetTime,
    tutorialViewed,

    /**
     * SongPlayer reads this and autoSwipeWhenMarkAsRead as Boolean values; they must both be true
     * for the delayed auto-advance.
     */
    autoMarkAsRead,
    autoNightMode,


    nightMode,

    autoNightModeOnTime,
    autoNightModeOffTime,
    screenTimeoutDuration,
    fontSize,
    fontType,
    lineSpacing,

    /**
     * Read by SongPlayer as a String and compared, ignoring case, with the stream-and-save mode
     * value.
     */
    audioStreamType,
    audioPath,
    autoContentUpdate,
    dataModeWIFIOnly,
    rpTargetType,
    rpReminderType,
    autoSwipeWhenMarkAsRead;

    /**
     * The enum does not override toString, so this is the constant's name: fontSize gives
     * "fontSize", and renaming a constant changes its stored key.
     */
    public String getKeyString() {
        return toString();
    }

    /**
     * All twenty-five constants fall into one of the three groups, so the final empty string is
     * reached only by a constant added without a case.
     */
    public String getScope() {
        switch (this) {
            case readerLangID:
            case uiLangID:
            case displayCommentTypes:
            case currentTheme:
            case rpReminderNotification:
            case rpReminderTime:
            case rpTargetType:
            case rpDailyTargetVerses:
            case rpDailyTargetTime:
            case tutorialViewed:
            case autoMarkAsRead:
            case rpReminderType:
                return "user";
            case autoNightMode:
            case nightMode:
            case autoNightModeOnTime:
            case autoNightModeOffTime:
            case screenTimeoutDuration:
            case fontSize:
            case fontType:
            case lineSpacing:
            case autoSwipeWhenMarkAsRead:
                return "userDevice";
            case audioStreamType:
            case audioPath:
            case autoContentUpdate:
            case dataModeWIFIOnly:
                return "device";

        }
        return "";
    }

    /**
     * Unlike getScope, unmatched constants are handled by an explicit default branch; all current
     * constants are matched.
     */
    public String getDataType() {
        switch (this) {
            case readerLangID:
            case uiLangID:
            case rpDailyTargetVerses:
            case rpDailyTargetTime:
            case screenTimeoutDuration:
            case rpReminderType:
                return "int";
            case displayCommentTypes:
            case currentTheme:
            case fontSize:
            case fontType:
            case lineSpacing:
            case audioStreamType:
            case audioPath:
            case rpTargetType:
            case tutorialViewed:
                return "varchar";
            case rpReminderNotification:
            case autoMarkAsRead:
            case autoNightMode:
            case nightMode:
            case autoSwipeWhenMarkAsRead:
            case autoContentUpdate:
            case dataModeWIFIOnly:
                return "boolean";
            case rpReminderTime:
            case autoNightModeOnTime:
            case autoNightModeOffTime:
                return "time";
            default:
                return "";
        }
    }
}
