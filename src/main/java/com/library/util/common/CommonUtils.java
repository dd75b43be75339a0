/*
 * Static helpers whose only shared state is the last accepted click time. getRegexStrForSearch and
 * getPartOfStringRegex build Java regex source for text search. The first maps typed characters
 * through a transliteration map and can wrap the result in word-boundary groups; the second
 * surrounds a given pattern with context groups of bounded length. The other methods format byte
 * sizes and durations, walk directories to delete them or total their size, debounce clicks and
 * split comma-separated input.
 */
package com.library.util.common;

import android.os.SystemClock;
import android.text.TextUtils;

import com.library.settings.SearchOption;
import com.library.util.datetime.LocaleConstants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * SystemClock.elapsedRealtime() value of the last click that isClickEnabled accepted; being
     * static, one debounce window is shared by every caller.
     */
    private static long lastClickTime = 0;

    /**
     * Returns the constant "1" on every device; AppSettings passes it as the device id on each
     * write, so all its rows carry the same id.
     */
    public static String getDeviceId() {
        return String.valueOf(1);
    }

    /**
     * The map is chosen by transliterationId: 1 Gujarati, 2 diacritic-aware, 3 standard, 4
     * English, anything else an empty map that copies the escaped text through. wordOption is used
     * only when transliterationId is 1, and searchText must not be null.
     */
    public static StringBuilder getRegexStrForSearch(String searchText, int transliterationId, String wordOption) {

        StringBuilder searchRegexp = new StringBuilder();

        // Prefixes every regex metacharacter with a backslash ($0 is the whole match), so "a+b"
        // becomes a\+b; the added backslashes match no map key and are copied as is.
        searchText = searchText.replaceAll("[.?*+^$\\[\\]\\\\(){}|-]", "\\\\$0");

        Map<String, String> gujaratiMap = new HashMap<>();
        gujaratiMap.put("\u0acd", "\u0acd[\u200c\u200d]?");

        // English Map
        Map<String, String> englishMap = new HashMap<>();
        englishMap.put("aa", "\u0101");
        englishMap.put("a", "[a\u0101]");

        // Standard Map
        Map<String, String> standardMap = new HashMap<>();
        standardMap.put("aa", "\u0101");
        standardMap.put("ee", "(ee|\u012B)");
        standardMap.put("oo", "(oo|\u016B)");
        standardMap.put("sh", "[s\u1E63]h");
        standardMap.put("a", "[a\u0101]");
        standardMap.put("d", "[d\u1E0D]");
        standardMap.put("h", "[h\u1E25]");
        standardMap.put("i", "[i\u012B]");
        standardMap.put("l", "[l\u1E37]");
        standardMap.put("m", "[m\u1E41]");
        standardMap.put("n", "[n\u1E45\u00F1\u1E47]");
        standardMap.put("r", "[r\u1E5B\u1E5D]");
        standardMap.put("t", "[t\u1E6D]");
        standardMap.put("u", "[u\u016B]");
        standardMap.put("v", "[vw]");
        standardMap.put("w", "[vw]");

        // Transliteration (Diacritics Enabled) Map
        Map<String, String> transliterationMap = new HashMap<>();
        // Like standardMap, but vowels also allow one optional trailing mark, and "ru" and "ri"
        // map to the same pattern, so either spelling finds the other.
        transliterationMap.put("aa", "\u0101[\u1E45\u1E41\u0303]?");
        transliterationMap.put("ee", "(ee|\u012B)[\u1E45\u1E41\u0303]?");
        transliterationMap.put("oo", "(oo|\u016B)[\u1E45\u1E41\u0303]?");
        transliterationMap.put("ru", "[r\u1E5B\u1E5D][u\u016Bi\u012B]");
        transliterationMap.put("ri", "[r\u1E5B\u1E5D][u\u016Bi\u012B]");
        transliterationMap.put("sh", "[s\u1E63]h");
        transliterationMap.put("a", "[a\u0101][\u1E45\u1E41\u0303]?");
        transliterationMap.put("d", "[d\u1E0D]");
        transliterationMap.put("h", "[h\u1E25]");
        transliterationMap.put("i", "[i\u012B][\u1E45\u1E41\u0303]?");
        transliterationMap.put("l", "[l\u1E37]");
        transliterationMap.put("m", "[m\u1E41]");
        transliterationMap.put("n", "[n\u1E45\u00F1\u1E47]");
        transliterationMap.put("r", "[r\u1E5B\u1E5D]");
        transliterationMap.put("t", "[t\u1E6D]");
        transliterationMap.put("u", "[u\u016B][\u1E45\u1E41\u0303]?");
        transliterationMap.put("v", "[vw]");
        transliterationMap.put("w", "[vw]");

        Map<String, String> activeMap = gujaratiMap;

        switch (transliterationId) {
            case 1:
                break;
            case 2:
                activeMap = transliterationMap;
                break;
            case 3:
                activeMap = standardMap;
                break;
            case 4:
                activeMap = englishMap;
                break;
            default:
                activeMap = new HashMap<>();
                break;
        }
        // Building search regex

        // Splitting search string into individual characters; two-character keys are tried before single ones
        char chars[] = searchText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // At the last index the window holds one character, so the first loop can already
            // match a single-character key there.
            String doubleChar = ((i + 1) < chars.length) ? String.valueOf(chars[i]) + String.valueOf(chars[i + 1]) : String.valueOf(chars[i]);
            boolean matched = false;
            for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(doubleChar)) {
                    searchRegexp.append(entry.getValue());
                    // Only a two-character key consumes the next character; the loop's own i++
                    // then moves past both.
                    if (entry.getKey().length() > 1)
                        i = i + 1;
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                String singleChar = String.valueOf(chars[i]);
                boolean singleMatched = false;
                for (Map.Entry<String, String> entry : activeMap.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(singleChar)) {
                        searchRegexp.append(entry.getValue());
                        singleMatched = true;
                        break;
                    }
                }
                if (!singleMatched)
                    searchRegexp.append(singleChar);
            }
        }

        // appending regex for word option
        if (transliterationId == 1) {
            for (SearchOption option : SearchOption.values()) {
                if (option.value().equals(wordOption)) {
                    switch (option) {
                        case SEARCH_OPTIONS_ANY:
                            searchRegexp = new StringBuilder("(" + searchRegexp + ")");
                            break;
                        case SEARCH_OPTIONS_WHOLE_WORD:
                            searchRegexp = new StringBuilder("((^|[\u0A81-\u0AE0]*[^\u0ACD\u094D\u200D])" + searchRegexp + "([^\u0ACD\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACD][\u0A81-\u0AE0]*|$))");
                            break;
                        case SEARCH_OPTIONS_WHOLE_LETTER:
                            searchRegexp = new StringBuilder("(^|[^\u0A81-\u0AE0])" + searchRegexp + "([^\u0A81-\u0AE0]|$)");
                            break;
                        default:
                            searchRegexp = new StringBuilder("/" + searchRegexp);
                            break;
                    }
                }
            }
        }

        return searchRegexp;
    }

    /**
     * Anything below 1024 bytes, including zero and negative sizes, reads "0 KB". Example: 1536
     * gives "1.5 KB" and 1048576 gives "1.0 MB".
     */
    public static String formatMemorySize(long size) {
        double KB = 1024.0;
        String hrSize = "0 KB";
        if (size >= KB) {
            double k = (size / KB);
            hrSize = formatDoubleUptoSinglePrecision(k) + " KB";
            if (k >= KB) {
                double m = k / KB;
                hrSize = formatDoubleUptoSinglePrecision(m) + " MB";
                // The GB step reuses m, so the TB check below sees the GB value: 2^40 bytes gives
                // m=1024.0 here, then t=1.0 and "1.0 TB".
                if (m >= KB) {
                    m = m / KB;
                    hrSize = formatDoubleUptoSinglePrecision(m) + " GB";
                }
                if (m >= KB) {
                    double t = m / KB;
                    hrSize = formatDoubleUptoSinglePrecision(t) + " TB";
                }
            }
        }
        return hrSize;
    }

    /**
     * Uses DecimalFormat's default HALF_EVEN rounding and the default locale's symbols, so 1.25
     * gives "1.2" and some locales print a comma.
     */
    public static String formatDoubleUptoSinglePrecision(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0"); // 0.0 Single precision
        return decimalFormat.format(value);
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. For a plain file
     * listFiles returns null, so only the final delete runs.
     */
    public static void deleteFolderRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null)
            for (File child : files) {
                if (child.isDirectory())
                    deleteFolderRecursive(child);
                else {
                    child.delete();
                }
            }
        fileOrDirectory.delete();

    }

    /**
     * A plain file or an empty or unlistable directory yields 0, since listFiles then gives null
     * or an empty array.
     */
    public static long folderSizeRecursive(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        if (files == null || files.length == 0)
            return length;
        for (File file : files)
            if (file.isFile())
                length += file.length();
            else
                length += folderSizeRecursive(file);

        return length;
    }

    /**
     * Millisecond input. Example: 3,725,000 ms gives sec 3725, min 62 and hr 1, then min 2 and sec
     * 5. This prints " 1:02:05" because %2d pads the hour with a space; anything under 1000 ms
     * prints "00:00".
     */
    public static String formatDuration(long duration) {
        if (duration == 0)
            return String.format(LocaleConstants.DEFAULT_LOCALE, "%02d:%02d", 0, 0);

        long sec = duration / 1000;
        long min = sec / 60;
        long hr = min / 60;

        min = min % 60;
        sec = sec % 60;
        String timeText;
        if (hr != 0)
            timeText = String.format(LocaleConstants.DEFAULT_LOCALE, "%2d:%02d:%02d", hr, min, sec);
        else
            timeText = String.format(LocaleConstants.DEFAULT_LOCALE, "%02d:%02d", min, sec);

        return timeText;
    }

    /**
     * Formats a number of seconds as hours and minutes.
     *
     * @param seconds time in seconds.
     * @return formatted time.
     */
    public static String formatSeconds(int seconds) {
        // Leftover seconds are dropped and only values below 10 get a leading zero: 3725 gives
        // "01:02", 36000 gives "10:00".
        int hours = seconds / 3600;
        int minutes = (seconds - hours * 3600) / 60;

        String result = "";
        if (hours < 10)
            result += "" + 0;
        result += hours + ":";

        if (minutes < 10)
            result += 0;
        result += "" + minutes;
        return result;
    }

    /**
     * Returns false within 700 ms of the last accepted call, and only accepted calls move
     * lastClickTime. Taps every 500 ms are therefore accepted every other tap.
     */
    public static boolean isClickEnabled() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 700L) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Example: "a/b,c" loses the slash and gives ["ab", "c"]. The Arrays.asList result is
     * fixed-size and the empty list is immutable.
     */
    public static List<String> splitCsv(String searchString) {
        searchString = searchString.replaceAll("[|?*<\":>+\\[\\]/']", "");

        if (TextUtils.isEmpty(searchString))
            return Collections.emptyList();

        return Arrays.asList(TextUtils.split(searchString, ","));
    }

    public static String getPartOfStringRegex(String searchString, int limit, int offset) {
        StringBuilder partOfStringRegex = new StringBuilder();
        partOfStringRegex
                .append("((?<=[^\u094D\u0ACD\u200C\u200D]|^)|(?:\\s|^)|(?:\\s|^)(?:[^\u0ACD\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACC\\r\\n](?:\u0ACD[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0A85-\u0AB9])*[\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACC]*){0,");
        partOfStringRegex.append(limit);

        partOfStringRegex
                .append("}?(?:[^\u094D\u0ACD\u200C\u200D]|^))((?:[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0915-\u0939\u0A95-\u0AB9][\u094D\u0ACD])*");

        partOfStringRegex.append(searchString);

        partOfStringRegex
                .append("(?:[\u094D\u0ACD][a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0915-\u0939\u0A95-\u0AB9])*[\u0901\u0902\u0903\u093E-\u094C\u0951\u0952\u0953\u0954\u0A81\u0A82\u0A83\u0ABE-\u0ACC]*)(?=(?:[^\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACD]|$|)((?:[^\u0ACD\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACC\\r\\n](?:\u0ACD[a-zA-Z\u0101\u012B\u016B\u1E5D\u1E63\u1E0D\u1E25\u1E37\u1E47\u1E5B\u1E6D\u1E41\u1E45\u00F1\u0303\u0A85-\u0AB9])*[\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACC]*){0,");
        partOfStringRegex.append(offset);

        partOfStringRegex.append("})(?:\\s|$)|(?:[^\u0A81\u0A82\u0A83\u0ABC\u0ABE-\u0ACD]|$))");
        return partOfStringRegex.toString();
    }

    /**
     * Zero or negative input becomes 1, so a following division neither throws ArithmeticException
     * nor flips sign.
     */
    public static long getSafeDivisor(long divisor) {
        if (divisor <= 0) {
            return 1;
        }
        return divisor;
    }

    /**
     * Example: 1 hour 30 minutes gives 3600 + 1800 = 5400; this is int arithmetic, so very large
     * hour counts overflow.
     */
    public static int hoursToSeconds(int hour, int mins) {
        return hour *60 * 60 + mins * 60;
    }
}
