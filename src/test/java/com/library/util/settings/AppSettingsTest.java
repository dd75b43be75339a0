/*
 * Checks typed reads of app settings. Each SettingKey starts from its default as an Integer,
 * String or Boolean; values written with another type come back in the key's own type; and the
 * fontSize setting shifts the actual font size.
 */
package com.library.util.settings;

import com.library.General;
import com.library.settings.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final AppSettings settings = General.getInstance().getAppComponent().provideAppSettingManager();

    @Test
    public void typedValuesStartFromTheSettingDefaults() {
        assertEquals(Integer.valueOf(-1), settings.getValueFromAppSettings(SettingKey.readerLangID));
        assertEquals(Integer.valueOf(5), settings.getValueFromAppSettings(SettingKey.rpDailyTargetVerses));
        assertEquals("Light", settings.getValueFromAppSettings(SettingKey.currentTheme));
        assertEquals(Boolean.TRUE, settings.getValueFromAppSettings(SettingKey.rpReminderNotification));
        assertEquals(Boolean.FALSE, settings.getValueFromAppSettings(SettingKey.autoNightMode));
        assertEquals("08:00 PM", settings.getValueFromAppSettings(SettingKey.rpReminderTime));
        // With the default fontSize, the actual size is 16.
        assertEquals(16.0, settings.getActualFontSize(), 0);

        // A double 7.0 written to an integer setting reads back as Integer 7.
        settings.setValueInAppSettings(SettingKey.rpDailyTargetVerses, 7.0);
        settings.setValueInAppSettings(SettingKey.autoNightMode, true);
        settings.setValueInAppSettings(SettingKey.fontSize, "2.5");
        assertEquals(Integer.valueOf(7), settings.getValueFromAppSettings(SettingKey.rpDailyTargetVerses));
        assertEquals(Boolean.TRUE, settings.getValueFromAppSettings(SettingKey.autoNightMode));
        // The actual size is 16 plus the fontSize value: "2.5" gives 18.5.
        assertEquals(18.5, settings.getActualFontSize(), 0);

        // an empty value reads as no value
        assertNull(settings.getValueFromAppSettings(SettingKey.audioPath));
    }
}
