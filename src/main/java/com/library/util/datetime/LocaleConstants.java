/*
 * Fixes stored dates to one locale and formats timestamps with it; instances come from
 * LocaleConstantsFactory, as the constructor is package-private.
 */
package com.library.util.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one locale for stored dates and numbers, and timestamp formatting with it.
 */
public class LocaleConstants {

    /**
     * Dates and times that are stored or parsed use this locale, so they do not change with the
     * device language.
     */
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    LocaleConstants() {
    }

    /**
     * For example pattern "yyyyMMdd" gives "20240131".
     */
    public String formatTimeStamp(long millis, String pattern) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe; it uses
        // the device time zone, and an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, DEFAULT_LOCALE).format(new Date(millis));
    }
}
