/*
 * Holds the theme colours Gson reads from one theme object. Each @SerializedName ties a private
 * field to its snake_case key, and each getter returns the string exactly as read, with no parsing
 * or default. A key missing from the object leaves its field null, so a caller turning the value
 * into a colour gets null for it. The fields have no setters, so values change only by parsing a
 * new instance.
 */
package com.library.ui.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All colours of one theme, read by Gson from the theme's object in the translations (keys in
 * snake_case). The base colours come from BaseThemeModel.
 */
public class ThemeJsonParser extends BaseThemeModel {

    @Expose
    @SerializedName("add_reading_plan_selection_active_color")
    private String addReadingPlanSelectionActiveColor;

    @Expose
    @SerializedName("add_reading_plan_selection_active_text_color")
    private String addReadingPlanSelectionActiveTextColor;

    /**
     * The inactive key is spelled "in_active", and the JSON must use exactly that spelling.
     */
    @Expose
    @SerializedName("add_reading_plan_selection_in_active_color")
    private String addReadingPlanSelectionInActiveColor;

    /**
     * Search result colours; Gson matches keys case-sensitively, so a key written in another case
     * or style leaves its field null.
     */
    @Expose
    @SerializedName("global_search_result_background_color")
    private String globalSearchResultBackgroundColor;

    @Expose
    @SerializedName("global_search_result_count_background_color")
    private String globalSearchResultCountBackgroundColor;

    @Expose
    @SerializedName("global_search_result_text_color")
    private String globalSearchResultTextColor;

    /**
     * This key ends in "text_result_number" rather than "_color"; the JSON must still use that
     * exact key.
     */
    @Expose
    @SerializedName("global_search_result_text_result_number")
    private String globalSearchResultTextResultNumber;

    @Expose
    @SerializedName("header_background_color")
    private String headerBackgroundColor;

    @Expose
    @SerializedName("header_text_color")
    private String headerTextColor;

    /**
     * Colours of the chapter and verse list rows and of the line between them.
     */
    @Expose
    @SerializedName("list_chapter_background_color")
    private String listChapterBackgroundColor;

    @Expose
    @SerializedName("list_chapter_title_color")
    private String listChapterTitleColor;

    @Expose
    @SerializedName("list_separator_color")
    private String listSeparatorColor;

    @Expose
    @SerializedName("list_verse_background_color")
    private String listVerseBackgroundColor;

    @Expose
    @SerializedName("list_verse_icon_color")
    private String listVerseIconColor;

    @Expose
    @SerializedName("list_verse_title_color")
    private String listVerseTitleColor;

    @Expose
    @SerializedName("player_background_color")
    private String playerBackgroundColor;

    /**
     * Colours of the reader's explanation panel, title and body, followed by the reader text
     * colour.
     */
    @Expose
    @SerializedName("reader_explanation_body_background_color")
    private String readerExplanationBodyBackgroundColor;

    @Expose
    @SerializedName("reader_explanation_title_background_color")
    private String readerExplanationTitleBackgroundColor;

    @Expose
    @SerializedName("reader_explanation_title_text_color")
    private String readerExplanationTitleTextColor;

    @Expose
    @SerializedName("reader_text_color")
    private String readerTextColor;

    /**
     * Colours of the reading plan's active label and progress bar.
     */
    @Expose
    @SerializedName("reading_plan_active_label_background_color")
    private String readingPlanActiveLabelBackgroundColor;

    @Expose
    @SerializedName("reading_plan_active_label_text_color")
    private String readingPlanActiveLabelTextColor;

    @Expose
    @SerializedName("reading_plan_progress_background_color")
    private String readingPlanProgressBackgroundColor;

    /**
     * Each getter returns null for any key absent from the JSON, and the same string instance on
     * every call.
     */
    public String getAddReadingPlanSelectionActiveColor() {
        return addReadingPlanSelectionActiveColor;
    }

    public String getAddReadingPlanSelectionActiveTextColor() {
        return addReadingPlanSelectionActiveTextColor;
    }

    public String getAddReadingPlanSelectionInActiveColor() {
        return addReadingPlanSelectionInActiveColor;
    }

    public String getGlobalSearchResultBackgroundColor() {
        return globalSearchResultBackgroundColor;
    }

    public String getGlobalSearchResultCountBackgroundColor() {
        return globalSearchResultCountBackgroundColor;
    }

    public String getGlobalSearchResultTextColor() {
        return globalSearchResultTextColor;
    }

    public String getGlobalSearchResultTextResultNumber() {
        return globalSearchResultTextResultNumber;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getListChapterBackgroundColor() {
        return listChapterBackgroundColor;
    }

    public String getListChapterTitleColor() {
        return listChapterTitleColor;
    }

    public String getListSeparatorColor() {
        return listSeparatorColor;
    }

    public String getListVerseBackgroundColor() {
        return listVerseBackgroundColor;
    }

    public String getListVerseIconColor() {
        return listVerseIconColor;
    }

    public String getListVerseTitleColor() {
        return listVerseTitleColor;
    }

    public String getPlayerBackgroundColor() {
        return playerBackgroundColor;
    }

    public String getReaderExplanationBodyBackgroundColor() {
        return readerExplanationBodyBackgroundColor;
    }

    public String getReaderExplanationTitleBackgroundColor() {
        return readerExplanationTitleBackgroundColor;
    }

    public String getReaderExplanationTitleTextColor() {
        return readerExplanationTitleTextColor;
    }

    public String getReaderTextColor() {
        return readerTextColor;
    }

    public String getReadingPlanActiveLabelBackgroundColor() {
        return readingPlanActiveLabelBackgroundColor;
    }

    public String getReadingPlanActiveLabelTextColor() {
        return readingPlanActiveLabelTextColor;
    }

    public String getReadingPlanProgressBackgroundColor() {
        return readingPlanProgressBackgroundColor;
    }
}
