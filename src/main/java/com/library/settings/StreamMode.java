/*
 * Holds a single constant whose stored key differs from its constant name, so code must compare
 * the setting against value(), not name().
 */
package com.library.settings;

/**
 * The audio playing method that SongPlayer checks for. value() is its key as stored in the
 * audioStreamType setting and listed in ContentConstant's playingMethods.
 */
public enum StreamMode {
    STEAM_AND_SAVE("stream_and_save");

    private final String value;

    StreamMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
