/*
 * Gson-mapped subset of a theme's JSON, holding the primary color and label border color strings.
 * There are no setters, so values come from deserialization.
 */
package com.library.ui.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseThemeModel {

    @Expose
    @SerializedName("theme_label_border_color")
    private String themeLabelBorderColor;

    @Expose
    @SerializedName("primary_color")
    private String primaryColor;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getThemeLabelBorderColor() {
        return themeLabelBorderColor;
    }
}
