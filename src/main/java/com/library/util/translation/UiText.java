/*
 * Holds one language's UI strings for typed access. Gson fills the private fields by reflection,
 * because the class has no setters or constructor logic. The getters only return those fields.
 * Keys in the translation object that have no matching field, such as the digits or the theme
 * colour objects, are skipped by Gson. A value that is present but not a string cannot be read
 * into these String fields.
 */
package com.library.util.translation;

/**
 * UI strings of one language, read by Gson from the language's translation object. The JSON keys
 * are the field names; a missing key leaves its getter returning null.
 */
public class UiText {

    /**
     * Renaming any of these fields changes which JSON key fills it, so a renamed field stays null
     * until the translation data uses the new name.
     */
    private String appSettingsRpTargetVerse;
    private String appSettingsRpTargetVerses;
    private String backupFilenamePrefix;
    private String noInternetConnection;
    private String restoreDbHigherThanCurrentDb;
    /**
     * The bottom bar strings come in No and Text pairs numbered S1 to S3, each filled from its own
     * key.
     */
    private String rpAddEditBottombarS1No;
    private String rpAddEditBottombarS1Text;
    private String rpAddEditBottombarS2No;
    private String rpAddEditBottombarS2Text;
    private String rpAddEditBottombarS3No;
    private String rpAddEditBottombarS3Text;
    private String selectLanguageContinue;
    private String selectLanguageNote;
    private String selectLanguageSubtitle;
    private String selectLanguageTitle;
    private String settingsAppLanguage;
    private String settingsAudioPlayingMethod;
    private String settingsAutoNightMode;
    private String settingsAutoNightModeEndTime;
    private String settingsAutoNightModeStartTime;
    private String settingsContentLanguage;
    private String settingsDailyTargetCount;
    private String settingsReaderScreenTimeout;
    private String settingsReadingPlanDailyTargetType;
    private String settingsSelectTheme;
    private String timeOutInfo;

    /**
     * The getters return the parsed value with no fallback: a key missing from the language JSON
     * comes back as null, not as the key.
     */
    public String getAppSettingsRpTargetVerse() {
        return appSettingsRpTargetVerse;
    }

    public String getAppSettingsRpTargetVerses() {
        return appSettingsRpTargetVerses;
    }

    public String getBackupFilenamePrefix() {
        return backupFilenamePrefix;
    }

    public String getNoInternetConnection() {
        return noInternetConnection;
    }

    public String getRestoreDbHigherThanCurrentDb() {
        return restoreDbHigherThanCurrentDb;
    }

    public String getRpAddEditBottombarS1No() {
        return rpAddEditBottombarS1No;
    }

    public String getRpAddEditBottombarS1Text() {
        return rpAddEditBottombarS1Text;
    }

    public String getRpAddEditBottombarS2No() {
        return rpAddEditBottombarS2No;
    }

    public String getRpAddEditBottombarS2Text() {
        return rpAddEditBottombarS2Text;
    }

    public String getRpAddEditBottombarS3No() {
        return rpAddEditBottombarS3No;
    }

    public String getRpAddEditBottombarS3Text() {
        return rpAddEditBottombarS3Text;
    }

    public String getSelectLanguageContinue() {
        return selectLanguageContinue;
    }

    public String getSelectLanguageNote() {
        return selectLanguageNote;
    }

    public String getSelectLanguageSubtitle() {
        return selectLanguageSubtitle;
    }

    public String getSelectLanguageTitle() {
        return selectLanguageTitle;
    }

    public String getSettingsAppLanguage() {
        return settingsAppLanguage;
    }

    public String getSettingsAudioPlayingMethod() {
        return settingsAudioPlayingMethod;
    }

    public String getSettingsAutoNightMode() {
        return settingsAutoNightMode;
    }

    public String getSettingsAutoNightModeEndTime() {
        return settingsAutoNightModeEndTime;
    }

    public String getSettingsAutoNightModeStartTime() {
        return settingsAutoNightModeStartTime;
    }

    public String getSettingsContentLanguage() {
        return settingsContentLanguage;
    }

    public String getSettingsDailyTargetCount() {
        return settingsDailyTargetCount;
    }

    public String getSettingsReaderScreenTimeout() {
        return settingsReaderScreenTimeout;
    }

    public String getSettingsReadingPlanDailyTargetType() {
        return settingsReadingPlanDailyTargetType;
    }

    public String getSettingsSelectTheme() {
        return settingsSelectTheme;
    }

    public String getTimeOutInfo() {
        return timeOutInfo;
    }
}
