/*
 * Holds a set of default settings mapped from JSON by Gson, using the @Expose fields and the key
 * in each SerializedName. Apart from toString, the class offers no way to read the values.
 */
package com.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.library.ui.settings.KeyVal;
import com.library.util.settings.ReaderPrefs;

import java.util.List;

public class SettingsDefaults {
    /**
     * The JSON key, "readerLangID", differs in case from the field name; renaming the field is
     * harmless, but changing the key breaks the mapping.
     */
    @Expose
    @SerializedName(value = "readerLangID")
    private long readerLangId;
    @Expose
    @SerializedName(value = "uiLangID")
    private long uiLangId;
    @Expose
    @SerializedName(value = "displayCommentTypes")
    private List<KeyVal> displayCommentTypes;
    @Expose
    @SerializedName(value = "currentTheme")
    private String currentTheme;
    @Expose
    @SerializedName(value = "currentThemeIos")
    private String currentThemeIos;
    /**
     * Several switch-like settings here are longs rather than booleans, so the JSON has to give
     * them as numbers.
     */
    @Expose
    @SerializedName(value = "rpReminderNotification")
    private long rpReminderNotification;
    @Expose
    @SerializedName(value = "rpReminderTime")
    private String rpReminderTime;
    @Expose
    @SerializedName(value = "rpDailyTargetVerses")
    private long rpDailyTargetVerses;
    @Expose
    @SerializedName(value = "rpDailyTargetTime")
    private long rpDailyTargetTime;
    @Expose
    @SerializedName(value = "rpTargetType")
    private String rpTargetType;
    /**
     * Maps a nested JSON object onto ReaderPrefs rather than a plain value.
     */
    @Expose
    @SerializedName(value = "tutorialViewed")
    private ReaderPrefs tutorialViewed;
    @Expose
    @SerializedName(value = "autoMarkAsRead")
    private long autoMarkAsRead;
    @Expose
    @SerializedName(value = "autoNightMode")
    private long autoNightMode;
    @Expose
    @SerializedName(value = "nightMode")
    private long nightMode;
    @Expose
    @SerializedName(value = "autoNightModeOnTime")
    private String autoNightModeOnTime;
    @Expose
    @SerializedName(value = "autoNightModeOffTime")
    private String autoNightModeOffTime;
    @Expose
    @SerializedName(value = "screenTimeoutDuration")
    private long screenTimeoutDuration;
    @Expose
    @SerializedName(value = "fontSize")
    private String fontSize;
    @Expose
    @SerializedName(value = "fontType")
    private String fontType;
    @Expose
    @SerializedName(value = "lineSpacing")
    private String lineSpacing;
    @Expose
    @SerializedName(value = "audioStreamType")
    private String audioStreamType;
    /**
     * The key uses an upper-case "WIFI" while the field uses "Wifi"; the annotation is what links
     * them.
     */
    @Expose
    @SerializedName(value = "dataModeWIFIOnly")
    private long dataModeWifiOnly;
    @Expose
    @SerializedName(value = "historyDays")
    private long historyDays;

    /**
     * Prints the JSON key names, not the field names, so the output lines up with the source data.
     */
    @Override
    public String toString() {
        return "SettingsDefaults{" +
                "readerLangID=" + readerLangId +
                ", uiLangID=" + uiLangId +
                ", displayCommentTypes=" + displayCommentTypes +
                ", currentTheme='" + currentTheme + '\'' +
                ", currentThemeIos='" + currentThemeIos + '\'' +
                ", rpReminderNotification=" + rpReminderNotification +
                ", rpReminderTime='" + rpReminderTime + '\'' +
                ", rpDailyTargetVerses=" + rpDailyTargetVerses +
                ", rpDailyTargetTime=" + rpDailyTargetTime +
                ", rpTargetType='" + rpTargetType + '\'' +
                ", tutorialViewed=" + tutorialViewed +
                ", autoMarkAsRead=" + autoMarkAsRead +
                ", autoNightMode=" + autoNightMode +
                ", nightMode=" + nightMode +
                ", autoNightModeOnTime='" + autoNightModeOnTime + '\'' +
                ", autoNightModeOffTime='" + autoNightModeOffTime + '\'' +
                ", screenTimeoutDuration=" + screenTimeoutDuration +
                ", fontSize='" + fontSize + '\'' +
                ", fontType='" + fontType + '\'' +
                ", lineSpacing='" + lineSpacing + '\'' +
                ", audioStreamType='" + audioStreamType + '\'' +
                ", dataModeWIFIOnly=" + dataModeWifiOnly +
                ", historyDays=" + historyDays +
                '}';
    }
}
