/*
 * Copies the current row of a cursor into one of the app's table objects, each setter writing
 * fields of an object the caller created. The setters never move or close the cursor, so the
 * caller positions it on each row and owns its lifetime. Every field goes through the private
 * getters, which look the column up by name on each call. That lets one setter serve queries with
 * different projections, including joins.
 */
package com.library.db.query;

import android.database.Cursor;

import com.library.db.table.content.AppInfo;
import com.library.db.table.content.AppStaticInfo;
import com.library.db.table.content.Constant;
import com.library.db.table.content.ImageInfo;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerse;
import com.library.db.table.user.AppSettingsRow;
import com.library.db.table.user.AppVersionInfo;
import com.library.db.table.user.Bookmark;
import com.library.db.table.user.ContinueReading;
import com.library.db.table.user.ReadingPlanVerse;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.UserHighlight;
import com.library.db.table.user.UserLanguage;
import com.library.db.table.user.UserNote;
import com.library.db.table.user.UserVerseData;
import com.library.db.table.user.VerseStatistic;

/**
 * Fills row objects from the cursor's current row, by column name. Many queries select only some
 * columns: a column the cursor does not have leaves its field at the default (0, false, null).
 * Flags are read as integers, non-zero meaning true. Rows keep only the fields the app reads:
 * AppInfo, ImageInfo, AppStaticInfo and UserHighlight have none, so their setters fill nothing.
 */
public class ObjectMapper {

    /**
     * @return the index of the column in the cursor, or -1 when the cursor has no such column
     */
    public int index(Cursor cursor, String column) {
        // Cursor.getColumnIndex returns -1 for a name that is not in the result set. The private
        // getters below test for -1 before reading.
        return cursor.getColumnIndex(column);
    }

    /**
     * An absent column reads as 0. For example, a query selecting only vSeqNo leaves langID at 0.
     */
    private int getInt(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getInt(index);
    }

    /**
     * An absent column reads as 0.0f. lastReadPosition columns are REAL in the schema and narrowed
     * to float here.
     */
    private float getFloat(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getFloat(index);
    }

    /**
     * Any non-zero value is true: 1 and 2 both give true, while 0 or an absent column gives false.
     */
    private boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    /**
     * An absent column reads as null, the same result as a column holding NULL would give through
     * getString.
     */
    private String getString(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? null : cursor.getString(index);
    }

    /**
     * The favourite and search queries select every column, the others a fixed set without vText;
     * vText is filled whenever the query selected it.
     */
    public void setVerseData(Cursor cursor, Verses verse, boolean isFavorite, boolean isSearchedText) {
        // isFavorite and isSearchedText do not change what is read; only the columns the cursor
        // carries decide which fields get filled.
        verse.vSeqNo = getInt(cursor, "vSeqNo");
        verse.langID = getInt(cursor, "langID");
        verse.sSeqNo = getInt(cursor, "sSeqNo");
        verse.vsShortName = getString(cursor, "vsShortName");
        verse.vTitle = getString(cursor, "vTitle");
        verse.vText = getString(cursor, "vText");
        verse.vInfo = getString(cursor, "vInfo");
    }

    /**
     * sName is null when the query selected only the section keys.
     */
    public void setSectionData(Cursor cursor, Sections section) {
        section.sSeqNo = getInt(cursor, "sSeqNo");
        section.langID = getInt(cursor, "langID");
        section.sName = getString(cursor, "sName");
    }

    /**
     * A verses-sections join row: the section takes sSeqNo and langID from the verse columns.
     */
    public void setSectionVerseData(Cursor cursor, SectionVerse sectionVerse) {
        // Builds a new Sections and a new Verses from the same row each call, so no object is
        // shared between rows.
        Sections section = new Sections();
        setSectionData(cursor, section);
        Verses verse = new Verses();
        setVerseData(cursor, verse, false, false);
        sectionVerse.setSections(section);
        sectionVerse.setVerses(verse);
    }

    /**
     * Both key and value stay text. AppDataManager parses the value of "setting_defaults" as JSON
     * itself.
     */
    public void setConstantsData(Cursor cursor, Constant constant) {
        constant.key = getString(cursor, "key");
        constant.value = getString(cursor, "value");
    }

    public void setAppInfoData(Cursor cursor, AppInfo appInfo) {
    }

    public void setImageInfoData(Cursor cursor, ImageInfo imageInfo) {
    }

    /**
     * Only langID and the text are kept; any other infoText columns are not read.
     */
    public void setInfoTextData(Cursor cursor, InfoText infoText) {
        infoText.langID = getInt(cursor, "langID");
        infoText.infoText = getString(cursor, "infoText");
    }

    /**
     * Fills only the two ids. AppDataManager uses subjectID to fetch the subject's sections and
     * verses.
     */
    public void setSubjectData(Cursor cursor, Subject subject) {
        subject.subjectID = getInt(cursor, "subjectID");
        subject.langID = getInt(cursor, "langID");
    }

    /**
     * question and answer are read as text; vSeqNo links the quiz row to a verse number.
     */
    public void setQuizData(Cursor cursor, Quiz quiz) {
        quiz.langID = getInt(cursor, "langID");
        quiz.vSeqNo = getInt(cursor, "vSeqNo");
        quiz.question = getString(cursor, "question");
        quiz.answer = getString(cursor, "answer");
    }

    public void setAppStaticInfoData(Cursor cursor, AppStaticInfo staticInfo) {
    }

    /**
     * Fills the id and display name from a languages row.
     */
    public void setLanguageData(Cursor cursor, Languages language) {
        language.langID = getInt(cursor, "langID");
        language.langName = getString(cursor, "langName");
    }

    /**
     * rpID and deviceID together are what AppDataManager matches on when replacing a plan.
     * lastUpdated stays the stored text and is not parsed into a date.
     */
    public void setReadingPlanData(Cursor cursor, ReadingPlans readingPlan) {
        readingPlan.rpID = getInt(cursor, "rpID");
        readingPlan.deviceID = getString(cursor, "deviceID");
        readingPlan.name = getString(cursor, "name");
        readingPlan.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * Keeps the plan keys rpID and rpDeviceID with the verse number; isRead and the counters in
     * readingPlanVerses are not read.
     */
    public void setReadingPlanVersesData(Cursor cursor, ReadingPlanVerse planVerse) {
        planVerse.rpID = getInt(cursor, "rpID");
        planVerse.rpDeviceID = getString(cursor, "rpDeviceID");
        planVerse.vSeqNo = getInt(cursor, "vSeqNo");
        planVerse.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * Also fills {@link com.library.db.table.mapping.VerseMapping}.
     */
    public void setVerseStatisticsData(Cursor cursor, VerseStatistic statistic) {
        // The mapping class filled through this setter gets whichever of these columns its query
        // selected. The rest keep their defaults.
        statistic.statID = getInt(cursor, "statID");
        statistic.deviceID = getString(cursor, "deviceID");
        statistic.rpID = getInt(cursor, "rpID");
        statistic.rpDeviceID = getString(cursor, "rpDeviceID");
        statistic.vSeqNo = getInt(cursor, "vSeqNo");
        statistic.duration = getInt(cursor, "duration");
        // audioON is an INTEGER flag in verseStatistics, so 1 reads as true.
        statistic.audioON = getBoolean(cursor, "audioON");
        statistic.accessedFrom = getString(cursor, "accessedFrom");
        statistic.langID = getInt(cursor, "langID");
        statistic.viewedFrom = getString(cursor, "viewedFrom");
        statistic.lastReadPosition = getFloat(cursor, "lastReadPosition");
        statistic.lastUpdateDate = getString(cursor, "lastUpdateDate");
    }

    /**
     * Also fills {@link com.library.db.table.mapping.NoteSearchResult}.
     */
    public void setUserNotesData(Cursor cursor, UserNote note) {
        // text may hold any stored note content; noteType and contentType are not read.
        note.deviceID = getString(cursor, "deviceID");
        note.vSeqNo = getInt(cursor, "vSeqNo");
        note.text = getString(cursor, "text");
        note.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * value is kept as stored text whatever dataType says; callers convert it.
     */
    public void setAppSettingsData(Cursor cursor, AppSettingsRow setting) {
        setting.deviceID = getString(cursor, "deviceID");
        setting.name = getString(cursor, "name");
        setting.dataType = getString(cursor, "dataType");
        setting.value = getString(cursor, "value");
    }

    /**
     * The bookmarks columns startPos and bookMarkedWithAudio are not read.
     */
    public void setBookmarksData(Cursor cursor, Bookmark bookmark) {
        bookmark.deviceID = getString(cursor, "deviceID");
        bookmark.vSeqNo = getInt(cursor, "vSeqNo");
        bookmark.langID = getInt(cursor, "langID");
        bookmark.viewedFrom = getString(cursor, "viewedFrom");
        bookmark.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * rpDeviceID is stored as text and read as an integer.
     */
    public void setContinueReading(Cursor cursor, ContinueReading continueReading) {
        // rpID, vSeqNo and langID also fall back to 0 when absent, so a partial row cannot be told
        // apart from real zeros.
        continueReading.rpID = getInt(cursor, "rpID");
        continueReading.rpDeviceID = getInt(cursor, "rpDeviceID");
        continueReading.vSeqNo = getInt(cursor, "vSeqNo");
        continueReading.langID = getInt(cursor, "langID");
        continueReading.lastReadPosition = getFloat(cursor, "lastReadPosition");
        continueReading.lastReadWithAudio = getBoolean(cursor, "lastReadWithAudio");
        continueReading.viewedFrom = getString(cursor, "viewedFrom");
        continueReading.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setUserHighlightsData(Cursor cursor, UserHighlight highlight) {
    }

    /**
     * isUILang and isContentLang are not read, only which language a device has and when.
     */
    public void setUserLanguagesData(Cursor cursor, UserLanguage userLanguage) {
        userLanguage.deviceID = getString(cursor, "deviceID");
        userLanguage.langID = getInt(cursor, "langID");
        userLanguage.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * The per-verse flags and counters of userVerseData are not read here.
     */
    public void setUserVerseData(Cursor cursor, UserVerseData verseData) {
        verseData.deviceID = getString(cursor, "deviceID");
        verseData.vSeqNo = getInt(cursor, "vSeqNo");
        verseData.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * The three version numbers are integers; appVersion, buildVersion and the OS fields stay
     * text.
     */
    public void setVersionsData(Cursor cursor, AppVersionInfo versionInfo) {
        versionInfo.appVersion = getString(cursor, "appVersion");
        versionInfo.buildVersion = getString(cursor, "buildVersion");
        versionInfo.contentDBVersion = getInt(cursor, "contentDBVersion");
        versionInfo.contentDataVersion = getInt(cursor, "contentDataVersion");
        versionInfo.userDBVersion = getInt(cursor, "userDBVersion");
        versionInfo.osName = getString(cursor, "osName");
        versionInfo.osVersion = getString(cursor, "osVersion");
    }
}
