/*
 * Contract for receiving a parsed theme with a content type string and reporting a theme type
 * string.
 */
package com.library.ui.callbacks;

import com.library.ui.theme.ThemeJsonParser;

public interface ThemeChanger {

    void changeTheme(String contentType, ThemeJsonParser themeModel);

    String getThemeType();
}
