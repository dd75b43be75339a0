package com.library.db.state;

import android.text.TextUtils;

import com.library.db.table.mapping.VerseMapping;
import com.library.db.table.user.ContinueReading;

import timber.log.Timber;

/**
 * Holds the last read verse and the last verse shown in a list.
 */
public class ReadingState {

    /**
     * This is process-wide static state with no locking. All values start at 0 or null until the
     * setters run.
     */
    private static int lastReadBookId;
    private static int lastReadHeaderItemId;
    private static String currentScreen;
    private static VerseMapping lastShowInList;

    /**
     * Set last read verse
     *
     * @param bookId           current book-id
     * @param headerItemId     header-item
     * @param viewControllerId current screen key
     */
    public static void setLastReadVerse(int bookId, int headerItemId, String viewControllerId) {
        lastReadBookId = bookId;
        lastReadHeaderItemId = headerItemId;
        currentScreen = viewControllerId;
    }

    /**
     * Returns current (last read) header-item
     *
     * @return {@link com.library.db.state.ReadingState#lastReadHeaderItemId}
     */
    public static int getLastReadHeaderItemId() {
        return lastReadHeaderItemId;
    }

    /**
     * Get current screen
     *
     * @return current screen key
     */
    public static String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Is this verse last read?
     *
     * @param bookId                   book-id to check
     * @param headerItemId             header-item-id to check
     * @param screenViewControllerName screen key to check (case-insensitive)
     * @return true if all values match the last read verse
     */
    public static boolean isLastReadVerse(int bookId, int headerItemId, String screenViewControllerName) {
        // Throws NullPointerException if both ids match while currentScreen is still null. The
        // screen comparison ignores case, so "Reader" matches "reader".
        return lastReadBookId == bookId
                && lastReadHeaderItemId == headerItemId
                && currentScreen.equalsIgnoreCase(screenViewControllerName);
    }

    /**
     * Is this verse last list?
     *
     * @param vSeqNo verse-id to check
     * @return true if the last verse shown in a list has this vSeqNo
     */
    public static boolean isLastShowInList(int vSeqNo) {
        // False before any setLastShowInList call, or after it is set to null.
        return lastShowInList != null && lastShowInList.vSeqNo == vSeqNo;
    }

    /**
     * Generate {@link com.library.db.table.user.ContinueReading} for given verse
     *
     * @param verse target verse
     * @return initialized ContinueReading object
     */
    public static ContinueReading generateContinueReading(VerseMapping verse) {
        // verse must be non-null. Fields are copied as they are, with audioON becoming
        // lastReadWithAudio.
        ContinueReading continueReading = new ContinueReading();
        continueReading.lastReadWithAudio = verse.audioON;
        continueReading.lastReadPosition = verse.lastReadPosition;
        continueReading.viewedFrom = verse.viewedFrom;
        continueReading.vSeqNo = verse.vSeqNo;
        continueReading.langID = verse.langID;
        continueReading.rpID = verse.rpID;
        // A null or empty rpDeviceID leaves the field as constructed. "12" becomes 12, and a
        // non-numeric value such as "12a" becomes 0 after the exception is passed to Timber.e.
        if (!TextUtils.isEmpty(verse.rpDeviceID)) {
            try {
                continueReading.rpDeviceID = Integer.parseInt(verse.rpDeviceID);
            } catch (NumberFormatException ex) {
                continueReading.rpDeviceID = 0;
                Timber.e(ex);
            }
        }
        continueReading.lastUpdated = verse.lastUpdateDate;
        return continueReading;
    }

    public static VerseMapping getLastShowInList() {
        return lastShowInList;
    }

    public static void setLastShowInList(VerseMapping lastShowInList) {
        ReadingState.lastShowInList = lastShowInList;
    }
}
