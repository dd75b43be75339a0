package com.library.settings;

/**
 * Audio playing methods. value() is the key stored in the audioStreamType setting and listed in
 * ContentConstant's playingMethods.
 */
public enum StreamMode {
    STREAM("stream"),
    STEAM_AND_SAVE("stream_and_save"),
    DOWNLOAD("download");

    private final String value;

    StreamMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
