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
 * Flags are read as integers, non-zero meaning true.
 */
public class ObjectMapper {

    /**
     * @return the index of the column in the cursor, or -1 when the cursor has no such column
     */
    public int index(Cursor cursor, String column) {
        return cursor.getColumnIndex(column);
    }

    private int getInt(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getInt(index);
    }

    private float getFloat(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? 0 : cursor.getFloat(index);
    }

    private boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    private String getString(Cursor cursor, String column) {
        int index = index(cursor, column);
        return index == -1 ? null : cursor.getString(index);
    }

    /**
     * The favourite and search queries select every column, the others a fixed set without vText;
     * vText is filled whenever the query selected it.
     */
    public void setVerseData(Cursor cursor, Verses verse, boolean isFavorite, boolean isSearchedText) {
        verse.vSeqNo = getInt(cursor, "vSeqNo");
        verse.langID = getInt(cursor, "langID");
        verse.sSeqNo = getInt(cursor, "sSeqNo");
        verse.vsName = getString(cursor, "vsName");
        verse.vsShortName = getString(cursor, "vsShortName");
        verse.vsSeqNo = getInt(cursor, "vsSeqNo");
        verse.vsSeqName = getString(cursor, "vsSeqName");
        verse.vTitle = getString(cursor, "vTitle");
        verse.isAudioAvailable = getBoolean(cursor, "isAudioAvailable");
        verse.vText = getString(cursor, "vText");
        verse.vInfo = getString(cursor, "vInfo");
    }

    public void setSectionData(Cursor cursor, Sections section) {
        section.sSeqNo = getInt(cursor, "sSeqNo");
        section.langID = getInt(cursor, "langID");
        section.sName = getString(cursor, "sName");
        section.sShortName = getString(cursor, "sShortName");
        section.showOptions = getString(cursor, "showOptions");
        section.vCount = getInt(cursor, "vCount");
    }

    /**
     * A verses-sections join row: the section takes sSeqNo and langID from the verse columns.
     */
    public void setSectionVerseData(Cursor cursor, SectionVerse sectionVerse) {
        Sections section = new Sections();
        setSectionData(cursor, section);
        Verses verse = new Verses();
        setVerseData(cursor, verse, false, false);
        sectionVerse.setSections(section);
        sectionVerse.setVerses(verse);
    }

    public void setConstantsData(Cursor cursor, Constant constant) {
        constant.key = getString(cursor, "key");
        constant.value = getString(cursor, "value");
    }

    public void setAppInfoData(Cursor cursor, AppInfo appInfo) {
        appInfo.appInfoID = getInt(cursor, "appInfoID");
        appInfo.langID = getInt(cursor, "langID");
        appInfo.parentID = getInt(cursor, "parentID");
        appInfo.title = getString(cursor, "title");
        appInfo.description = getString(cursor, "description");
    }

    public void setAppInfoData(Cursor cursor, ImageInfo imageInfo) {
        imageInfo.imageID = getInt(cursor, "imageID");
        imageInfo.imageName = getString(cursor, "imageName");
        imageInfo.imageTitle = getString(cursor, "imageTitle");
    }

    public void setInfoTextData(Cursor cursor, InfoText infoText) {
        infoText.infoTextID = getInt(cursor, "infoTextID");
        infoText.langID = getInt(cursor, "langID");
        infoText.infoText = getString(cursor, "infoText");
    }

    public void setSubjectData(Cursor cursor, Subject subject) {
        subject.subjectID = getInt(cursor, "subjectID");
        subject.langID = getInt(cursor, "langID");
        subject.subjectName = getString(cursor, "subjectName");
    }

    public void setQuizData(Cursor cursor, Quiz quiz) {
        quiz.quizID = getInt(cursor, "quizID");
        quiz.langID = getInt(cursor, "langID");
        quiz.vSeqNo = getInt(cursor, "vSeqNo");
        quiz.question = getString(cursor, "question");
        quiz.answer = getString(cursor, "answer");
    }

    public void setAppStaticInfoData(Cursor cursor, AppStaticInfo staticInfo) {
        staticInfo.appStaticInfoID = getInt(cursor, "appStaticInfoID");
        staticInfo.contentLangID = getInt(cursor, "contentLangID");
        staticInfo.parentID = getInt(cursor, "parentID");
        staticInfo.infoType = getInt(cursor, "infoType");
        staticInfo.title = getString(cursor, "title");
        staticInfo.description = getString(cursor, "description");
    }

    public void setLanguageData(Cursor cursor, Languages language) {
        language.langID = getInt(cursor, "langID");
        language.langName = getString(cursor, "langName");
        language.langCode = getString(cursor, "langCode");
        language.isUILang = getBoolean(cursor, "isUILang");
        language.isContentLang = getBoolean(cursor, "isContentLang");
    }

    public void setReadingPlanData(Cursor cursor, ReadingPlans readingPlan) {
        readingPlan.rpID = getInt(cursor, "rpID");
        readingPlan.deviceID = getString(cursor, "deviceID");
        readingPlan.name = getString(cursor, "name");
        readingPlan.description = getString(cursor, "description");
        readingPlan.isActive = getBoolean(cursor, "isActive");
        readingPlan.totalReadingCycles = getInt(cursor, "totalReadingCycles");
        readingPlan.totalReadingTime = getInt(cursor, "totalReadingTime");
        readingPlan.totalReadingCount = getInt(cursor, "totalReadingCount");
        readingPlan.deleted = getBoolean(cursor, "deleted");
        readingPlan.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setReadingPlanVersesData(Cursor cursor, ReadingPlanVerse planVerse) {
        planVerse.rpID = getInt(cursor, "rpID");
        planVerse.rpDeviceID = getString(cursor, "rpDeviceID");
        planVerse.vSeqNo = getInt(cursor, "vSeqNo");
        planVerse.isRead = getBoolean(cursor, "isRead");
        planVerse.totalReadingCount = getInt(cursor, "totalReadingCount");
        planVerse.totalReadingTime = getInt(cursor, "totalReadingTime");
        planVerse.deleted = getBoolean(cursor, "deleted");
        planVerse.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * Also fills {@link com.library.db.table.mapping.VerseMapping}.
     */
    public void setVerseStatisticsData(Cursor cursor, VerseStatistic statistic) {
        statistic.statID = getInt(cursor, "statID");
        statistic.deviceID = getString(cursor, "deviceID");
        statistic.rpID = getInt(cursor, "rpID");
        statistic.rpDeviceID = getString(cursor, "rpDeviceID");
        statistic.vSeqNo = getInt(cursor, "vSeqNo");
        statistic.startDate = getString(cursor, "startDate");
        statistic.startTime = getString(cursor, "startTime");
        statistic.duration = getInt(cursor, "duration");
        statistic.markedAsRead = getBoolean(cursor, "markedAsRead");
        statistic.readingScore = getFloat(cursor, "readingScore");
        statistic.audioON = getBoolean(cursor, "audioON");
        statistic.accessedFrom = getString(cursor, "accessedFrom");
        statistic.langID = getInt(cursor, "langID");
        statistic.viewedFrom = getString(cursor, "viewedFrom");
        statistic.lastReadPosition = getFloat(cursor, "lastReadPosition");
        statistic.isHistoryDeleted = getBoolean(cursor, "isHistoryDeleted");
        statistic.lastUpdateDate = getString(cursor, "lastUpdateDate");
    }

    /**
     * Also fills {@link com.library.db.table.mapping.NoteSearchResult}.
     */
    public void setUserNotesData(Cursor cursor, UserNote note) {
        note.noteID = getInt(cursor, "noteID");
        note.deviceID = getString(cursor, "deviceID");
        note.vSeqNo = getInt(cursor, "vSeqNo");
        note.noteType = getInt(cursor, "noteType");
        note.text = getString(cursor, "text");
        note.contentType = getString(cursor, "contentType");
        note.deleted = getBoolean(cursor, "deleted");
        note.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setAppSettingsData(Cursor cursor, AppSettingsRow setting) {
        setting.appSettingID = getInt(cursor, "appSettingID");
        setting.deviceID = getString(cursor, "deviceID");
        setting.scope = getString(cursor, "scope");
        setting.name = getString(cursor, "name");
        setting.dataType = getString(cursor, "dataType");
        setting.value = getString(cursor, "value");
    }

    public void setBookmarksData(Cursor cursor, Bookmark bookmark) {
        bookmark.bookmarkID = getInt(cursor, "bookmarkID");
        bookmark.deviceID = getString(cursor, "deviceID");
        bookmark.vSeqNo = getInt(cursor, "vSeqNo");
        bookmark.langID = getInt(cursor, "langID");
        bookmark.startPos = getFloat(cursor, "startPos");
        bookmark.viewedFrom = getString(cursor, "viewedFrom");
        bookmark.bookMarkedWithAudio = getBoolean(cursor, "bookMarkedWithAudio");
        bookmark.lastUpdated = getString(cursor, "lastUpdated");
    }

    /**
     * rpDeviceID is stored as text and read as an integer.
     */
    public void setContinueReading(Cursor cursor, ContinueReading continueReading) {
        continueReading.rpID = getInt(cursor, "rpID");
        continueReading.rpDeviceID = getInt(cursor, "rpDeviceID");
        continueReading.vSeqNo = getInt(cursor, "vSeqNo");
        continueReading.langID = getInt(cursor, "langID");
        continueReading.lastReadPosition = getFloat(cursor, "lastReadPosition");
        continueReading.lastReadWithAudio = getBoolean(cursor, "lastReadWithAudio");
        continueReading.viewedFrom = getString(cursor, "viewedFrom");
        continueReading.deleted = getBoolean(cursor, "deleted");
        continueReading.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setUserHighlightsData(Cursor cursor, UserHighlight highlight) {
        highlight.highlightID = getInt(cursor, "highlightID");
        highlight.deviceID = getString(cursor, "deviceID");
        highlight.vSeqNo = getInt(cursor, "vSeqNo");
        highlight.langID = getInt(cursor, "langID");
        highlight.startPos = getInt(cursor, "startPos");
        highlight.endPos = getInt(cursor, "endPos");
        highlight.highlightColor = getInt(cursor, "highlightColor");
        highlight.deleted = getBoolean(cursor, "deleted");
        highlight.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setUserLanguagesData(Cursor cursor, UserLanguage userLanguage) {
        userLanguage.deviceID = getString(cursor, "deviceID");
        userLanguage.langID = getInt(cursor, "langID");
        userLanguage.isUILang = getBoolean(cursor, "isUILang");
        userLanguage.isContentLang = getBoolean(cursor, "isContentLang");
        userLanguage.lastUpdated = getString(cursor, "lastUpdated");
    }

    public void setUserVerseData(Cursor cursor, UserVerseData verseData) {
        verseData.deviceID = getString(cursor, "deviceID");
        verseData.vSeqNo = getInt(cursor, "vSeqNo");
        verseData.isFavourite = getBoolean(cursor, "isFavourite");
        verseData.isRead = getBoolean(cursor, "isRead");
        verseData.totalReadingCount = getInt(cursor, "totalReadingCount");
        verseData.totalReadingTime = getInt(cursor, "totalReadingTime");
        verseData.lastUpdated = getString(cursor, "lastUpdated");
    }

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
