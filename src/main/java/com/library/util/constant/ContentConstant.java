/*
 * Gson fills the private fields by reflection, and the getters hand back the parsed objects as
 * they are, so every caller shares the same lists. A key absent from the JSON leaves its field
 * null, while an empty JSON array gives an empty list.
 */
package com.library.util.constant;

import com.library.ui.settings.KeyVal;

import java.util.List;

/**
 * App constants, read by Gson from the content database's "content_constant" row. The JSON keys
 * are the field names.
 */
public class ContentConstant {

    /**
     * Base URLs of the verse audio; the player appends the verse id to the first one.
     */
    private List<String> audioDownloadLink;
    /**
     * Timeout options: key = minutes, value = translation key of the label.
     */
    private List<KeyVal> readerScreenTimeout;
    /**
     * Theme names; each is also the key of the theme's colour object in the translations.
     */
    private List<String> themes;
    /**
     * Audio playing method keys ("stream", "stream_and_save", "download").
     */
    private List<String> playingMethods;
    /**
     * Kept as the string read from the JSON, not converted to a number.
     */
    private String appLineSpacingAndroid;
    private InlineHelpText inlineHelpText;

    public List<String> getAudioDownloadLink() {
        return audioDownloadLink;
    }

    public List<KeyVal> getReaderScreenTimeout() {
        return readerScreenTimeout;
    }

    public List<String> getThemes() {
        return themes;
    }

    public List<String> getPlayingMethods() {
        return playingMethods;
    }

    public String getAppLineSpacingAndroid() {
        return appLineSpacingAndroid;
    }

    public InlineHelpText getInlineHelpText() {
        return inlineHelpText;
    }

    /**
     * Info text ids shown as inline help, per screen element.
     */
    public static class InlineHelpText {

        /**
         * Null if the JSON has no readerAudioContinuous key; Gson can build this static nested
         * holder without a ContentConstant.
         */
        private List<Integer> readerAudioContinuous;

        public List<Integer> getReaderAudioContinuous() {
            return readerAudioContinuous;
        }
    }
}
