/*
 * Checks that theme colours and UI texts follow the chosen theme and UI language. The default
 * theme is Light; a switch to Dark is stored in app settings; translated texts and digits change
 * after UI language 2 is set; the content language name changes after content language 2 is
 * chosen. Unknown and empty theme names are covered at the end.
 */
package com.library.ui.theme;

import com.library.General;
import com.library.di.component.AppComponent;
import com.library.settings.SettingKey;
import com.library.util.translation.TranslationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private final AppComponent app = General.getInstance().getAppComponent();

    @Test
    public void themesAndTextsFollowTheChosenThemeAndUiLanguage() {
        ThemeManager themes = app.provideThemeManager();
        TranslationHelper texts = app.provideTranslationHelper();
        assertEquals("#F5F0E6", themes.getThemeModel().getPrimaryColor());
        assertEquals("Select language", texts.getUiText().getSelectLanguageTitle());
        assertEquals("5 minutes", texts.getTranslation("timeout_5_min"));
        // Under the starting UI language, numbers pass through unchanged.
        assertEquals("12:05", texts.getTranslatedNumber("12:05"));

        themes.changeTheme("Dark");
        assertEquals("#000000", themes.getThemeModel().getHeaderBackgroundColor());
        assertEquals("Dark", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.currentTheme));
        assertEquals("#FFC107", themes.getBaseThemeModel("Dark").getThemeLabelBorderColor());

        // Changing the UI language changes the texts and digits of the same TranslationHelper,
        // with no need to fetch it again.
        app.provideLanguageManager().setApplicationLanguageInAppSettings(2);
        assertEquals("૫ મિનિટ", texts.getTranslation("timeout_5_min"));
        assertEquals("૧૨:૦૫", texts.getTranslatedNumber("12:05"));
        // Given a theme name, getThemeModel looks up that theme whatever the current theme is.
        assertEquals("#FFC107", themes.getThemeModel("Dark").getListVerseIconColor());

        app.provideLanguageManager().setContentLanguageInAppSettings(2, false);
        assertEquals("ગુજરાતી", app.provideLanguageManager().getContentLanguage().langName);

        // an unknown theme is none; an empty theme name falls back to the default theme
        assertNull(themes.getThemeModel("Sepia"));
        themes.changeTheme("");
        assertEquals("#F5F0E6", themes.getThemeModel().getPrimaryColor());
        // The fallback is also written back to settings as Light.
        assertEquals("Light", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.currentTheme));
    }
}
