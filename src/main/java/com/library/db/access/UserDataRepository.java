/*
 * Reads whole tables from two encrypted SQLCipher databases and returns them as lists of row
 * objects. The constructor takes the query runner, the row mapper and the helper cache from
 * General's app component, then fetches one user-database helper and one content-database helper
 * that every later method reuses. Each method builds its SQL with QueryBuilder, opens the chosen
 * database with a password from General, and passes a lambda that turns each cursor row into a new
 * object filled by the mapper. Most user tables are read with pwdUser() and a descending clause,
 * while the versions table and the content tables use pwd() and a bare select.
 */
package com.library.db.access;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.query.DatabaseOperations;
import com.library.db.query.ObjectMapper;
import com.library.db.query.QueryBuilder;
import com.library.db.table.content.Constant;
import com.library.db.table.content.Languages;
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

import java.util.List;

/**
 * Get the data from user db and content db
 */
public class UserDataRepository {

    /**
     * Helper for the user database. The constructor sets it once, and every user-table read uses
     * it.
     */
    private UserDatabaseHelper userHelper;
    /**
     * Helper for the file contentdb_sv.sqlite, used only by getAllConstants and getAllLanguages.
     */
    private ContentDatabase contentHelper;

    /**
     * Runs each query with selectMultiple, passing the database, the SQL, a null argument and a
     * per-row lambda.
     */
    private DatabaseOperations operations;
    private ObjectMapper mapper;

    /**
     * Needs General's app component to be ready, since all four fields are taken from it here.
     */
    public UserDataRepository() {
        operations = General.getInstance().getAppComponent().provideDatabaseOperations();
        mapper = General.getInstance().getAppComponent().provideObjectMapper();
        DatabaseHelperCache databaseHelperCache = General.getInstance()
                .getAppComponent().provideDatabaseHelperCache();

        // String.valueOf(0) gives the key "0", which matches neither named case in
        // DatabaseHelperCache, so the cache builds a UserDatabaseHelper for the file "0.sa"; this
        // cast holds only because of that default branch.
        userHelper = (UserDatabaseHelper) databaseHelperCache
                .getDatabaseHelper(String.valueOf(0));
        // The key matches the cache's ContentDatabase case, so the helper stored under it is a
        // ContentDatabase and the cast holds.
        contentHelper = (ContentDatabase) databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");

    }

    /**
     * Get All App Settings Data
     */
    public List<AppSettingsRow> getAllAppSettings() {
        // Both addClause arguments are null, so unlike the other user reads no ordering column or
        // DESC is added.
        String sql = QueryBuilder.select("appSettings") + QueryBuilder.addClause(null, null);

        // SQLCipher's getWritableDatabase takes the password, here General.pwdUser(); the methods
        // below repeat this call pattern with their own table and mapper.
        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    // A new object for each cursor row, so every list element is its own instance;
                    // reusing one object would let the mapper overwrite earlier rows.
                    AppSettingsRow appSettingsRow = new AppSettingsRow();
                    mapper.setAppSettingsData(cursor, appSettingsRow);
                    return appSettingsRow;
                });
    }

    /**
     * Get All Bookmark Data
     */
    public List<Bookmark> getAllBookmarks() {
        // The " DESC " suffix is joined straight onto the addClause output for lastUpdated, so
        // that output must end with the column for the direction to apply to it.
        String sql = QueryBuilder.select("bookmarks")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    Bookmark bookmark = new Bookmark();
                    mapper.setBookmarksData(cursor, bookmark);
                    return bookmark;
                });
    }

    /**
     * Get All Continue Reading Data
     */
    public List<ContinueReading> getAllContinueReading() {
        // Same shape as getAllBookmarks; only the table name and the mapper method differ, and the
        // two must describe the same columns.
        String sql = QueryBuilder.select("continueReading")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    ContinueReading continueReading = new ContinueReading();
                    mapper.setContinueReading(cursor, continueReading);
                    return continueReading;
                });
    }

    /**
     * Get All Reading Plan Data
     */
    public List<ReadingPlans> getAllReadingPlans() {
        String sql = QueryBuilder.select("readingPlans")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    // The mapper reads the cursor's current row into this fresh object before it
                    // is returned.
                    ReadingPlans readingPlans = new ReadingPlans();
                    mapper.setReadingPlanData(cursor, readingPlans);
                    return readingPlans;
                });
    }

    /**
     * Get All Reading Plan Verse Data
     */
    public List<ReadingPlanVerse> getAllReadingPlanVerses() {
        String sql = QueryBuilder.select("readingPlanVerses")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    ReadingPlanVerse readingPlanVerse = new ReadingPlanVerse();
                    mapper.setReadingPlanVersesData(cursor, readingPlanVerse);
                    return readingPlanVerse;
                });
    }

    /**
     * Get All User Highlight Data
     */
    public List<UserHighlight> getAllUserHighlights() {
        String sql = QueryBuilder.select("userHighlights")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    UserHighlight userHighlight = new UserHighlight();
                    mapper.setUserHighlightsData(cursor, userHighlight);
                    return userHighlight;
                });
    }

    /**
     * Get All User Language Data
     */
    public List<UserLanguage> getAllUserLanguages() {
        // Same descending lastUpdated clause as the other user tables.
        String sql = QueryBuilder.select("userLanguages")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    UserLanguage userLanguage = new UserLanguage();
                    mapper.setUserLanguagesData(cursor, userLanguage);
                    return userLanguage;
                });
    }

    /**
     * Get All User Notes Data
     */
    public List<UserNote> getAllUserNotes() {
        String sql = QueryBuilder.select("userNotes")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    UserNote userNote = new UserNote();
                    mapper.setUserNotesData(cursor, userNote);
                    return userNote;
                });
    }

    /**
     * Get All User Verse Data
     */
    public List<UserVerseData> getAllUserVerseData() {
        String sql = QueryBuilder.select("userVerseData")
                + QueryBuilder.addClause(null, "lastUpdated") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    UserVerseData userVerseData = new UserVerseData();
                    mapper.setUserVerseData(cursor, userVerseData);
                    return userVerseData;
                });
    }

    /**
     * Get All VerseStatistic
     */
    public List<VerseStatistic> getAllVerseStatistics() {
        // Orders by statID instead of lastUpdated, the one user table here that does so.
        String sql = QueryBuilder.select("verseStatistics")
                + QueryBuilder.addClause(null, "statID") + " DESC ";

        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwdUser()), sql, null,
                cursor -> {
                    VerseStatistic verseStatistic = new VerseStatistic();
                    mapper.setVerseStatisticsData(cursor, verseStatistic);
                    return verseStatistic;
                });
    }

    /**
     * Get All VersionInfo
     */
    public List<AppVersionInfo> getAllVersions() {
        // Bare select with no addClause, so no ordering is added.
        String sql = QueryBuilder.select("versions");

        // Opens the user database with General.pwd(), the password the content reads use, rather
        // than pwdUser().
        return operations.selectMultiple(userHelper.getWritableDatabase(General.getInstance().pwd()), sql, null,
                cursor -> {
                    AppVersionInfo appVersionInfo = new AppVersionInfo();
                    mapper.setVersionsData(cursor, appVersionInfo);
                    return appVersionInfo;
                });
    }

    /**
     * Get All Constants
     */
    public List<Constant> getAllConstants() {
        // Bare select on the content database's Constants table, with no ordering added.
        String sql = QueryBuilder.select("Constants");

        // Content reads go through contentHelper with General.pwd().
        return operations.selectMultiple(contentHelper.getWritableDatabase(General.getInstance().pwd()), sql, null,
                cursor -> {
                    Constant constant = new Constant();
                    mapper.setConstantsData(cursor, constant);
                    return constant;
                });
    }

    /**
     * Get All Languages data
     */
    public List<Languages> getAllLanguages() {
        // Same bare select pattern as getAllConstants, on the languages table.
        String sql = QueryBuilder.select("languages");

        return operations.selectMultiple(contentHelper.getWritableDatabase(General.getInstance().pwd()), sql, null,
                cursor -> {
                    Languages languages = new Languages();
                    mapper.setLanguageData(cursor, languages);
                    return languages;
                });
    }
}
