/*
 * Keeps the per-user encrypted SQLCipher database and all reads and writes against it. That covers
 * reading plans and their verses, per-verse progress and favourites, notes, the single bookmark,
 * continue-reading positions, verse statistics, app settings and a versions row. Each method gets
 * its connection from openUserDatabase, which unlocks the file with the current user password.
 * Multi-step writes run in one transaction, and the private helpers that take a SQLiteDatabase run
 * inside their caller's transaction. No method issues a DELETE: removal sets a deleted or
 * isHistoryDeleted flag, and several upserts revive flagged rows instead of inserting duplicates.
 * The schema version lives in versions.userDBVersion, not in the open-helper version.
 * importDatabase and migrateUserDbIfUpdated compare that value with the entries from migration
 * data and run encrypted SQL scripts from the assets in order.
 */
package com.library.db.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.General;
import com.library.db.migration.ContentUpdateEntry;
import com.library.db.migration.ContentUpdates;
import com.library.db.query.DatabaseOperations;
import com.library.db.query.ObjectMapper;
import com.library.db.query.QueryBuilder;
import com.library.db.table.mapping.NoteSearchResult;
import com.library.db.table.mapping.ReadingLocation;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.table.mapping.VerseMapping;
import com.library.db.table.user.AppSettingsRow;
import com.library.db.table.user.AppVersionInfo;
import com.library.db.table.user.Bookmark;
import com.library.db.table.user.ReadingPlanVerse;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.UserNote;
import com.library.db.util.DatabasePaths;
import com.library.settings.ReminderType;
import com.library.settings.SettingKey;
import com.library.ui.callbacks.Callback;
import com.library.ui.callbacks.TriConsumer;
import com.library.ui.settings.LanguageSettings;
import com.library.util.common.AccessSource;
import com.library.util.crypto.EncryptionHelper;
import com.library.util.datetime.LocaleConstants;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;
import timber.log.Timber;

/**
 * SQLiteOpenHelper from SQLCipher, so every open needs a password; here it always comes from
 * General.getInstance().pwdUser().
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used for the asset scripts, the cache directory that holds the decrypted script, and the
     * files directory that receives exports.
     */
    private final Context context;
    private final DatabaseOperations databaseOperations;
    private final ObjectMapper objectMapper;
    private final EncryptionHelper encryptionHelper;
    private final DatabaseHelperCache databaseHelperCache;
    /**
     * Formats epoch milliseconds into the date and time strings stored in verseStatistics and into
     * the export file name.
     */
    private final LocaleConstants dateTimeUtils;
    private final Prefs prefs;
    private final Gson gson;
    private final AppSettings appSettingManager;
    private final TranslationHelper translationHelper;
    private final LanguageSettings languageManager;

    /**
     * The name is the database file name handed to SQLiteOpenHelper. The remaining dependencies
     * come from the application component rather than the caller, so each helper instance shares
     * them with the rest of the app.
     */
    UserDatabaseHelper(Context context, String name) {
        // The helper version stays at 1 and onUpgrade is empty, so schema changes never go through
        // SQLiteOpenHelper. They are applied by runMigrations and recorded in the versions table.
        super(context, name, null, 1);
        this.context = context;
        databaseOperations = General.getInstance().getAppComponent().provideDatabaseOperations();
        encryptionHelper = General.getInstance().getAppComponent().provideEncryptionHelper();
        objectMapper = General.getInstance().getAppComponent().provideObjectMapper();
        databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
        dateTimeUtils = General.getInstance().getAppComponent().provideDateTimeUtils();
        prefs = General.getInstance().getAppComponent().providePrefs();
        gson = General.getInstance().getAppComponent().provideGson();
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        languageManager = General.getInstance().getAppComponent().provideLanguageManager();
    }



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates the tables first so the versions insert below has a table to write into.
        createTables(sqLiteDatabase);
        try {
            // A fresh database records userDBVersion, contentDBVersion and contentDataVersion as
            // 3. Migration later starts from version 4 for such a file.
            AppVersionInfo versionInfo = prepareVersionData(3, 3, 3);
            insertVersionData(sqLiteDatabase, versionInfo);
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    private void createTables(SQLiteDatabase database) {
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_APP_SETTINGS);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_READING_PLANS);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_READING_PLAN_VERSES);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_USER_VERSE_DATA);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_CONTINUE_READING);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_VERSE_STATISTICS);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_BOOKMARKS);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_USER_HIGHLIGHTS);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_USER_NOTES);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_USER_LANGUAGES);
        database.execSQL(QueryBuilder.TableSchema.CREATE_TABLE_VERSIONS);
    }

    /**
     * Every public method calls this rather than keeping a reference. That lets the helper work
     * again after importDatabase has closed it.
     */
    private SQLiteDatabase openUserDatabase() {
        return getWritableDatabase(General.getInstance().pwdUser());
    }

    /**
     * Restores a backup chosen by the user. The backup's userDBVersion decides what happens: 0
     * fails, a match overwrites the user file, a higher one only shows a toast, and a lower one
     * overwrites the file and then migrates it. Returns false when the stream cannot be opened,
     * the backup is unreadable, or the migration data or a migration script fails. Returns true on
     * a plain restore or when the newer backup is refused.
     */
    public synchronized boolean importDatabase(Context context, Uri fileUrl) throws SQLiteException, IOException {
        SQLiteDatabase userDB  = openUserDatabase();
        // The user database file is named from the stored current user id, e.g. id 7 gives "7.sa"
        // under the database path.
        int userId = prefs.getInteger("current_user_id");
        File userDbFile = new File(DatabasePaths.getDatabasePath(String.valueOf(userId) + ".sa"));
        int currentDbVersion = getUserDbVersion(userDbFile);
        // Both the connection and the helper are closed so the file on disk can be overwritten
        // below. Later calls to openUserDatabase reopen it.
        userDB.close();
        close();

        // The backup is first copied to temp.sa, because its version can only be read by opening
        // it as a database file.
        File tmpDbFile = new File(DatabasePaths.getDatabasePath("temp.sa"));
        InputStream inStream = context.getContentResolver().openInputStream(fileUrl);
        if (inStream == null) {
            return false;
        }

        // The copy uses FileChannel.transferTo, so the content resolver's stream is cast to
        // FileInputStream to reach its channel.
        FileInputStream iStream = (FileInputStream) inStream;
        FileOutputStream oStream = new FileOutputStream(tmpDbFile);
        FileChannel iChannel = iStream.getChannel();
        FileChannel oChannel = oStream.getChannel();
        iChannel.transferTo(0, iChannel.size(), oChannel);
        iChannel.close();
        oChannel.close();

        // A backup without a versions row reports version 1 here; one that cannot be opened with
        // the current user password, or is corrupt, reports 0 and is not restored.
        int newDbVersion = getUserDbVersion(tmpDbFile);
        //noinspection ResultOfMethodCallIgnored
        tmpDbFile.delete();
        if (newDbVersion == 0) {
            return false;
        }

        //if same as current , just restore by replacing old db
        if (newDbVersion == currentDbVersion) {
            inStream = context.getContentResolver().openInputStream(fileUrl);
            if (inStream == null) {
                return false;
            }

            iStream = (FileInputStream) inStream;
            oStream = new FileOutputStream(userDbFile);
            iChannel = iStream.getChannel();
            oChannel = oStream.getChannel();
            iChannel.transferTo(0, iChannel.size(), oChannel);
            iChannel.close();
            oChannel.close();
            // After the file swap this writes the running app and OS version into the restored
            // versions row, leaving its userDBVersion as restored.
            updateVersionData();

        }

        //if the backup db version is higher, only inform the user
        else if (newDbVersion > currentDbVersion) {
            // The backup is not copied in this branch, and the true return reports no failure to
            // the caller.
            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getRestoreDbHigherThanCurrentDb(), Toast.LENGTH_SHORT).show();
            return true;
        }

        //in other scenarios migrate the backup db
        else {
            // migration.json from the assets lists the user-database scripts. It is loaded before
            // the user file is overwritten, so a missing or broken file leaves the current
            // database in place.
            JsonObject migrationFileJson = loadMigrationJson();
            if (migrationFileJson == null) {
                return false;
            }

            inStream = context.getContentResolver().openInputStream(fileUrl);
            if (inStream == null) {
                return false;
            }

            iStream = (FileInputStream) inStream;
            oStream = new FileOutputStream(userDbFile);
            iChannel = iStream.getChannel();
            oChannel = oStream.getChannel();
            iChannel.transferTo(0, iChannel.size(), oChannel);
            iChannel.close();
            oChannel.close();

            // Migration starts from the backup's own version, e.g. a backup at 4 with scripts for
            // 5 and 6 runs both and then records 6. updateVersionData runs even if a script
            // failed.
            boolean success = runMigrations(newDbVersion, gson.fromJson(migrationFileJson, ContentUpdates.class));
            updateVersionData();
            return success;
        }

        return true;
    }

    /**
     * Brings the current user's database up to the newest version listed in contentUpdates. Unlike
     * importDatabase, it reads the live file's version and does not close the helper first.
     */
    public synchronized boolean migrateUserDbIfUpdated(ContentUpdates contentUpdates) {
        int userId = prefs.getInteger("current_user_id");
        File userDbFile = new File(DatabasePaths.getDatabasePath(String.valueOf(userId) + ".sa"));
        int currentDbVersion = getUserDbVersion(userDbFile);
        boolean success = runMigrations(currentDbVersion, contentUpdates);
        // App and OS version info is refreshed whether or not the migrations succeeded.
        updateVersionData();
        return success;
    }

    /**
     * Runs the scripts from version userDbVersion + 1 through the highest listed version. Example:
     * entries 2, 3, 4 and a database at 2 run entries 3 and 4 and then store 4. A database at 4
     * returns true with no work. A database at 5, or at 1 when no entry 2 exists, finds no
     * starting entry and returns false without running anything.
     */
    private synchronized boolean runMigrations(int userDbVersion ,ContentUpdates contentUpdates) {
        List<ContentUpdateEntry> updates = contentUpdates.getUserDatabase();
        if (updates.size() == 0) {
            return true;
        }

        // Sorts the list obtained from contentUpdates in place, ascending by version, so the last
        // element holds the highest version and index ranges follow version order.
        Collections.sort(updates, (o1, o2) ->
                o1.getVersion() - o2.getVersion());
        int maxVersion = updates.get(updates.size() - 1).getVersion();

        //already at current version , so nothing to change
        if (userDbVersion == maxVersion) {
            return true;
        }

        int migrateFrom = -1;
        int migrateTo = -1;
        // Only the entry exactly one above the current version can start the run. A gap in the
        // numbering makes the database unmigratable here.
        int expectedDbVersion = userDbVersion + 1;
        for (ContentUpdateEntry e : updates) {
            if (e.getVersion() == expectedDbVersion) {
                migrateFrom = updates.indexOf(e);
            }

            if (e.getVersion() == maxVersion) {
                migrateTo = updates.indexOf(e);
            }
        }

        if ((migrateFrom == -1) || (migrateTo == -1)) {
            return false;
        }

        boolean success = true;
        for (int i = migrateFrom; i <= migrateTo; i++) {
            String filePath = updates.get(i).getFilePath();
            // A failed script does not stop the loop. Later scripts still run, and only the
            // overall result turns false. Only a run without failures records the new
            // versions.userDBVersion, so a failed run is tried again from the same version.
            if (!executeMigrationScript(filePath)) {
                success = false;
            }
        }

        if (success) {
            // The preparedUpdate has no WHERE clause, so every row of the versions table receives
            // maxVersion.
            openUserDatabase().execSQL(QueryBuilder.preparedUpdate("versions", new String[]{"userDBVersion"}, null),
                    new Object[]{maxVersion});
        }
        return success;
    }

    /**
     * Runs one encrypted SQL script from the assets inside a single transaction. Returns false if
     * the asset cannot be read, decrypts to nothing, or any statement throws; in that last case
     * the transaction rolls back so none of that script's statements stay applied. The decrypted
     * text passes through cache/temp.txt, which the finally block removes on every path.
     */
    private synchronized boolean executeMigrationScript(String file) {
        File tempFile = new File(context.getCacheDir() + File.separator + "temp.txt");
        try {
            InputStream inputStream = context.getAssets().open(file);
            if (inputStream == null) {
                return false;
            }

            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder decryptedScript = new StringBuilder();
            String line;
            // Lines of the encrypted asset are joined with no separator before decryption, so any
            // line breaks in the asset are not part of the encrypted text.
            while ((line = br.readLine()) != null) {
                decryptedScript.append(line);
            }

            inputStream.close();

            //decrypt the file buffer and write into the
            //temp file
            String scriptContent = decryptScript(decryptedScript.toString());
            FileWriter fWriter = new FileWriter(tempFile);
            BufferedWriter bWriter = new BufferedWriter(fWriter);
            bWriter.write(scriptContent);
            bWriter.flush();
            bWriter.close();

            //read the script from temporary file
            //to prepare the final query
            InputStream iStream = new FileInputStream(tempFile);
            isr = new InputStreamReader(iStream);
            br = new BufferedReader(isr);

            StringBuilder script = new StringBuilder();

            while ((line = br.readLine()) != null) {
                script.append(line);

                //we need to check if last character of each line
                //is ; so we can append # . this is needed in order to
                //identify the individual queries and execute them one by one
                if (!TextUtils.isEmpty(line) &&
                        (line.charAt(line.length() - 1) == ';')) {
                    script.append("#");
                }
            }

            iStream.close();

            scriptContent = script.toString();
            if(TextUtils.isEmpty(scriptContent)) {
                return false;
            }

            //for the last query or a single query , if # was appended ,
            //we need to check for it
            if(!TextUtils.isEmpty(scriptContent)
                    && (scriptContent.charAt(scriptContent.length() - 1) == '#')) {
                scriptContent = scriptContent.substring(0, scriptContent.length() - 1);
            }

            //split will return the array of individual queries
            String[] queries = scriptContent.split(";#");
            SQLiteDatabase database  = openUserDatabase();
            // One transaction per script: setTransactionSuccessful is reached only if every
            // statement ran, so endTransaction otherwise rolls back.
            database.beginTransaction();
            try {
                //execute each query separately
                for(String query : queries) {
                    database.execSQL(query);
                }

                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                Timber.e(e);
                return false;
            } finally {
                database.endTransaction();
            }
        } catch(IOException e) {
            Timber.e(e);
            return false;
        } finally {
            //noinspection ResultOfMethodCallIgnored
            tempFile.delete();
        }

        return true;
    }

    /**
     * Every exception from the decryption is reduced to an empty string, which
     * executeMigrationScript treats as a failed script.
     */
    private String decryptScript(String encryptedScript) {
        try {
            return encryptionHelper.decrypt(encryptedScript);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null on any read or parse failure, or when the top-level JSON is not an object.
     * importDatabase treats that null as a failed restore.
     */
    private JsonObject loadMigrationJson() {
        try (InputStream inputStream = context.getAssets().open("migration.json");
             Reader reader  = new InputStreamReader(inputStream)){
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(reader);
            return json.getAsJsonObject();
        } catch(Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Reads userDBVersion from the versions table of the given file, opened with the current user
     * password. Returns 1 when there is no row, and 0 when the file cannot be opened or queried.
     * openOrCreateDatabase creates the file if it does not exist yet.
     */
    private synchronized int getUserDbVersion(File dbFile) {
        SQLiteDatabase userDB  =  SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(),
                General.getInstance().pwdUser(), null);
        try {
            String query = QueryBuilder.select("versions", "userDBVersion");
            Integer verNo = databaseOperations.select(userDB, query, null, cursor ->
                    cursor.getInt(objectMapper.index(cursor, "userDBVersion")));
            // A null result from select means the versions table had no row, which is read as
            // version 1.
            return verNo != null ? verNo : 1;
        } catch (SQLiteException ex) {
            Timber.e(ex);
            return 0;
        } finally {
            userDB.close();
        }
    }

    /**
     * Copies the current user's database file byte for byte into filesDir/deviceId and returns the
     * copy. importDatabase later opens such a copy with the current user password. Returns null
     * when the files directory is not writable, and lets IOException escape on copy failure.
     */
    public File exportDatabase(String deviceId) throws IOException {
        File filesDir = context.getFilesDir();
        if (filesDir.canWrite()) {
            File dir = new File(filesDir.getAbsolutePath() + File.separator + deviceId);
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }

            int currentUserId = prefs.getInteger("current_user_id");
            String currentDBPath = DatabasePaths.getDatabasePath(String.valueOf(currentUserId) + ".sa");
            String copyToStr = dateTimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyyMMdd");
            // The file name comes from a translated prefix whose "{date}" marker is replaced by
            // the eight-digit yyyyMMdd stamp, so a second export on the same day overwrites the
            // first.
            String copyToFile = translationHelper.getUiText().getBackupFilenamePrefix().replace("{date}", copyToStr);

            File copyTo = new File(dir, copyToFile);
            FileChannel src = new FileInputStream(currentDBPath).getChannel();
            FileChannel dst = new FileOutputStream(copyTo).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

            return copyTo;
        }
        return null;
    }

    /**
     * Sets isFavourite for one verse, inserting a userVerseData row when none has this vSeqNo. The
     * count and the write share one transaction so the existence check and the write see the same
     * state.
     */
    public synchronized void toggleFavourite(String deviceId, int vSeqNo, boolean isFavourite) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            // The count matches on vSeqNo alone, so a row stored under any device id counts as
            // existing and is updated.
            if (countUserVerseRows(userDatabase, vSeqNo) > 0) {
                userDatabase.execSQL(QueryBuilder.preparedUpdate("userVerseData",
                        new String[]{"isFavourite"},
                        "lastUpdated") +
                        QueryBuilder.whereEqual("vSeqNo"),
                        new Object[]{isFavourite, vSeqNo});
            } else {
                userDatabase.execSQL(QueryBuilder.preparedInsert("userVerseData",
                        new String[] {"deviceID", "vSeqNo", "isFavourite"}),
                        new Object[] {deviceId, vSeqNo, isFavourite});
            }

            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
    }

    /**
     * Same upsert as toggleFavourite, but sets isRead to true. It leaves the reading counts alone;
     * those are changed by markVerseAsRead.
     */
    public synchronized void markVerseAsReadInUserVerseData(String deviceId, int vSeqNo) throws SQLiteException {
        SQLiteDatabase userDB = openUserDatabase();
        userDB.beginTransaction();
        try {
            if (countUserVerseRows(userDB, vSeqNo) > 0) {
                userDB.execSQL(QueryBuilder.preparedUpdate(
                        "userVerseData", new String[]{"isRead"},
                        "lastUpdated") +
                        QueryBuilder.whereEqual("vSeqNo"),
                        new Object[]{true, vSeqNo});
            }
            else {
                userDB.execSQL(QueryBuilder.preparedInsert("userVerseData", new String[]{"deviceID", "vSeqNo", "isRead"}),
                        new Object[]{deviceId, vSeqNo, true});
            }

            userDB.setTransactionSuccessful();
        } finally {
            userDB.endTransaction();
        }
    }

    /**
     * Records one read of a verse: plan-verse stats, plan totals and per-verse totals, all in one
     * transaction. The time arrives in milliseconds and is stored in seconds by integer division,
     * e.g. 45500 becomes 45.
     */
    public synchronized void markVerseAsRead(int rpId , int vSeqNo ,  String deviceId  , long time , boolean isReadingPlanActive , Callback<Integer> callback) throws SQLiteException {
        time = time / 1000;

        SQLiteDatabase userDB = openUserDatabase();
        userDB.beginTransaction();
        try {
            // With an active plan a missing readingPlanVerses row is inserted. Otherwise only an
            // existing row is updated, and an update that matches nothing leaves the table
            // unchanged.
            if (isReadingPlanActive) {
                Timber.d("MARK AS READ FLOW : Active Reading Plan");
                updateReadingPlanVerse(userDB, rpId, vSeqNo, deviceId, time);
            } else {
                Timber.d("MARK AS READ FLOW : Not Active Reading Plan");
                updateReadingPlanVerseStats(userDB, rpId, vSeqNo, deviceId, time);
            }

            // false means the plan's totalReadingCycles gains 0 here; only reading count and time
            // grow.
            updateReadingPlanStats(userDB, rpId, deviceId, false, time);
            updateUserVerseProgress(userDB, vSeqNo, deviceId, time);

            userDB.setTransactionSuccessful();
        } finally {
            userDB.endTransaction();
        }
    }

    private synchronized void updateReadingPlanVerse(SQLiteDatabase database, int rpId, int vSeqNo, String deviceId, long time) {
        // The true flag counts soft-deleted rows as present, so a verse removed from the plan is
        // revived by the update, which resets deleted to 0, rather than inserted a second time.
        if (isVerseInReadingPlan(database, rpId, vSeqNo, deviceId, true)) {
            updateReadingPlanVerseStats(database, rpId, vSeqNo, deviceId, time);
        } else {
            insertReadingPlanVerse(database, rpId, vSeqNo, deviceId, time);
        }
    }

    private synchronized void updateUserVerseProgress(SQLiteDatabase database, int vSeqNo, String deviceId, long time) {
        if (isVerseInUserData(database, vSeqNo, deviceId)) {
            updateUserVerseStats(database, vSeqNo, deviceId, time);
        } else {
            insertUserVerseData(database, vSeqNo, deviceId, time);
        }
    }

    /**
     * With checkDeleted true no deleted filter is added and soft-deleted rows count. With false
     * only rows whose deleted is not 1 count. The bound values follow the clause order: rpID,
     * rpDeviceID, vSeqNo.
     */
    private synchronized boolean isVerseInReadingPlan(SQLiteDatabase database, int rpId, int vSeqNo, String deviceId, boolean checkDeleted) {
        String query = QueryBuilder.selectCount("readingPlanVerses") + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("rpDeviceID") + QueryBuilder.andEqual("vSeqNo");
        if (!checkDeleted) {
            query += QueryBuilder.andNotEqual("deleted", String.valueOf(1));
        }

        return databaseOperations.useAggregateFunction(database, query, new String[]{String.valueOf(rpId), deviceId, String.valueOf(vSeqNo)}) != 0;
    }

    private synchronized void insertReadingPlanVerse(SQLiteDatabase database, int rpId, int vSeqNo, String deviceId, long time) {
        database.execSQL(QueryBuilder.preparedInsert(
                "readingPlanVerses",
                new String[]{"rpDeviceID", "rpID", "vSeqNo", "isRead", "totalReadingCount", "totalReadingTime"}),
                new Object[]{deviceId, rpId, vSeqNo, true, 1, time});
    }

    private synchronized void updateReadingPlanVerseStats(SQLiteDatabase database, int rpId, int vSeqNo, String deviceId, long time) {
        // Values are concatenated into the SQL rather than bound. deviceId is passed through
        // QueryBuilder.quote, and the numbers come from ints and a long.
        database.execSQL(QueryBuilder.update("readingPlanVerses",
                "isRead = 1",
                "totalReadingCount = totalReadingCount+ 1",
                "totalReadingTime = totalReadingTime+" + time,
                "lastUpdated = " + QueryBuilder.currentSQLDateTime(),
                "deleted = 0") +
                QueryBuilder.whereEqual("rpID", String.valueOf(rpId)) +
                QueryBuilder.andEqual("vSeqNo", String.valueOf(vSeqNo)) +
                QueryBuilder.andEqual("rpDeviceID", QueryBuilder.quote(deviceId)));
    }

    /**
     * Matches on vSeqNo alone, like countUserVerseRows, so the deviceId argument does not narrow
     * the check.
     */
    private synchronized boolean isVerseInUserData(SQLiteDatabase database, int vSeqNo, String deviceId) {
        String query = QueryBuilder.selectCount("userVerseData") + QueryBuilder.whereEqual("vSeqNo");
        return databaseOperations.useAggregateFunction(database, query, new String[]{String.valueOf(vSeqNo)}) != 0;
    }

    /**
     * A first read starts the row at count 1 with the given time; isRead and isFavourite are not
     * set here.
     */
    private synchronized void insertUserVerseData(SQLiteDatabase database, int vSeqNo, String deviceId, long time) {
        database.execSQL(QueryBuilder.preparedInsert(
                "userVerseData",
                new String[]{"deviceID", "vSeqNo", "totalReadingCount", "totalReadingTime"}),
                new Object[]{deviceId, vSeqNo, 1, time});
    }

    private synchronized void updateUserVerseStats(SQLiteDatabase database, int vSeqNo, String deviceId, long time) {
        database.execSQL(QueryBuilder.update("userVerseData",
                "totalReadingCount = totalReadingCount+ 1",
                "totalReadingTime = totalReadingTime+" + time,
                "lastUpdated = " + QueryBuilder.currentSQLDateTime()) +
                QueryBuilder.whereEqual("vSeqNo", String.valueOf(vSeqNo)));
    }

    /**
     * The cycle counter grows by 1 only when isIncreaseCycle is true, e.g. false adds "+0".
     * Reading count always grows by one and time by the given seconds.
     */
    private synchronized void updateReadingPlanStats(SQLiteDatabase database, int rpId, String deviceId, boolean isIncreaseCycle, long time) {
        database.execSQL(QueryBuilder.update(
                "readingPlans",
                "totalReadingCycles = totalReadingCycles+" + (isIncreaseCycle ? 1 : 0),
                "totalReadingTime = totalReadingTime+" + time,
                "totalReadingCount = totalReadingCount+ 1",
                "lastUpdated = " + QueryBuilder.currentSQLDateTime()) +
                QueryBuilder.whereEqual("rpID", String.valueOf(rpId)) + QueryBuilder.andEqual("deviceID", QueryBuilder.quote(deviceId)));
    }

    /**
     * Runs outside any transaction and adds the time exactly as given, with no division by 1000.
     */
    public void addOrUpdateUserVerseDataInReadingScreen(int vSeqNo, String deviceId, long time) {
        SQLiteDatabase userDatabase = openUserDatabase();
        updateUserVerseProgress(userDatabase, vSeqNo, deviceId, time);
    }

    public boolean isVerseExistInReadingPlanVerses(int rpId, int vSeqNo, String deviceId, boolean checkDeleted) {
        SQLiteDatabase database = openUserDatabase();
        return isVerseInReadingPlan(database, rpId, vSeqNo, deviceId, checkDeleted);
    }

    /**
     * Returns the count from the first row matching vSeqNo, or 0 when select yields null.
     */
    public int getTotalReadingCount(String deviceId, int vSeqNo) {
        String query = QueryBuilder.select("userVerseData", "totalReadingCount") +
                QueryBuilder.whereEqual("vSeqNo");

        SQLiteDatabase userDatabase = openUserDatabase();
        Integer count = databaseOperations.select(userDatabase, query, new String[]{String.valueOf(vSeqNo)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "totalReadingCount")));

        return count != null ? count : 0;
    }


    private synchronized int countUserVerseRows(SQLiteDatabase database, int vSeqNo) {
        String query = QueryBuilder.selectCount("userVerseData") + QueryBuilder.whereEqual("vSeqNo");
        return databaseOperations.useAggregateFunction(database, query, new String[]{String.valueOf(vSeqNo)});
    }

    /**
     * Gathers the plan's non-deleted verse numbers from the user database and maps them to section
     * groups through the content database. Each call to the content database receives at most 990
     * numbers.
     */
    public List<SectionGroup> getSectionVerseMapByReadingPlan(int rpId, int langId, String deviceId) {
        String query = QueryBuilder.select("readingPlanVerses", "vSeqNo") +
                QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andEqual("rpDeviceID") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        List<Integer> versesSeqNo = databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(rpId), deviceId, String.valueOf(1)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "vSeqNo")));

        ContentDatabase contentDatabase = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        List<SectionGroup> sections = new ArrayList<>();
        // query the content database in chunks of at most 990 parameters
        if (versesSeqNo.size() > 990) {
            // Example: 2000 ids give max = 2000/990 + 1 = 3 chunks, [0,990), [990,1980) and
            // [1980,2000). For exactly 1980 ids the third chunk is subList(1980,1980), an empty
            // list.
            int max = (versesSeqNo.size() / 990) + 1;
            for (int i = 0; i < max; i++) {
                int end = ((i + 1) * 990);
                if (end >= versesSeqNo.size()) {
                    end = versesSeqNo.size();
                }

                sections.addAll(contentDatabase.getSectionVerseMapByVSeqNos(versesSeqNo.subList(i * 990, end), langId));
            }
        } else {
            sections.addAll(contentDatabase.getSectionVerseMapByVSeqNos(versesSeqNo, langId));
        }

        return sections;
    }

    /**
     * Clears isActive on every other plan of this device and then sets it on rpId, in one
     * transaction. Afterwards only rpId can be active among this device's plans.
     */
    public synchronized void markReadingPlanAsActive(int rpId, String deviceId) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            userDatabase.execSQL(QueryBuilder.preparedUpdate("readingPlans",
                    new String[]{"isActive"},
                    "lastUpdated")
                    + QueryBuilder.whereNotEqual("rpID")
                    + QueryBuilder.andEqual("deviceID"),
                    new Object[]{false, rpId, deviceId});

            userDatabase.execSQL(QueryBuilder.preparedUpdate("readingPlans",
                    new String[]{"isActive"},
                    "lastUpdated")
                    + QueryBuilder.whereEqual("rpID")
                    + QueryBuilder.andEqual("deviceID"),
                    new Object[]{true, rpId, deviceId});

            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
    }

    /**
     * Adds time, in milliseconds divided by 1000, to the plan's totalReadingTime and stamps
     * lastUpdated. Deleted plans are skipped and no transaction is used.
     */
    public void updateLastUpdatedInReadingPlan(int rpId, String deviceId, long time) {
        String query = QueryBuilder.update(
                "readingPlans",
                "totalReadingTime = totalReadingTime+" + (time / 1000),
                "lastUpdated = " + QueryBuilder.currentSQLDateTime())
                + QueryBuilder.whereEqual("rpID", String.valueOf(rpId))
                + QueryBuilder.andEqual("deviceID", QueryBuilder.quote(deviceId))
                + QueryBuilder.andNotEqual("deleted", String.valueOf(1));

        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(query);
    }

    /**
     * Same as updateLastUpdatedInReadingPlan but for one verse row of a plan, matched on plan,
     * verse and rpDeviceID.
     */
    public void updateLastUpdatedInReadingPlanVerses(int rpId, int vSeqNo, long time, String deviceId) {
        String query = QueryBuilder.update(
                "readingPlanVerses",
                "totalReadingTime = totalReadingTime+" + (time / 1000),
                "lastUpdated = " + QueryBuilder.currentSQLDateTime())
                + QueryBuilder.whereEqual("rpID", String.valueOf(rpId))
                + QueryBuilder.andEqual("vSeqNo", String.valueOf(vSeqNo))
                + QueryBuilder.andEqual("rpDeviceID", QueryBuilder.quote(deviceId))
                + QueryBuilder.andNotEqual("deleted", String.valueOf(1));

        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(query);
    }

    /**
     * Matches on vSeqNo alone, so every userVerseData row for that verse receives the added
     * seconds.
     */
    public void updateLastUpdatedInUserVerses(int vSeqNo, String deviceId, long time) {
        String query = QueryBuilder.update(
                "userVerseData",
                "totalReadingTime = totalReadingTime+" + (time / 1000),
                "lastUpdated = " + QueryBuilder.currentSQLDateTime()) +
                QueryBuilder.whereEqual("vSeqNo", String.valueOf(vSeqNo));

        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(query);
    }

    /**
     * Applies an edited verse selection to a plan. Verses only in originalVerses are soft-deleted;
     * verses only in updatedVerses are revived if a row exists or inserted if not; name and
     * description are replaced. Example: original {1,2,3} and updated {2,3,4} soft-delete 1 and
     * add 4. The callback is called with (readingPlan, false, null) after setTransactionSuccessful
     * but before endTransaction commits. An exception from it still ends with the transaction
     * committed.
     */
    public synchronized void updateReadingPlanData(ReadingPlans readingPlan, String name, String desc, Collection<Integer> originalVerses, Collection<Integer> updatedVerses, TriConsumer<ReadingPlans, Boolean, Pair<Integer, Integer>> callback) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            List<Integer> versesToRemove = new ArrayList<>(originalVerses);
            versesToRemove.removeAll(updatedVerses);

            List<Integer> versesToInsert = new ArrayList<>(updatedVerses);
            versesToInsert.removeAll(originalVerses);

            if (!versesToRemove.isEmpty()) {
                String[] params = new String[versesToRemove.size()];
                for (int i = 0; i < versesToRemove.size(); i++) {
                    params[i] = (String.valueOf(versesToRemove.get(i)));
                }

                // Removed verses are also marked unread, so reviving one later starts it unread.
                // Bound values run: isRead false, deleted true, rpID, rpDeviceID, then one value
                // per verse for the IN list.
                String updateQuery = QueryBuilder.preparedUpdate("readingPlanVerses",
                        new String[]{"isRead", "deleted"},
                        "lastUpdated") + QueryBuilder.whereEqual("rpID") +
                        QueryBuilder.andEqual("rpDeviceID") +
                        QueryBuilder.andIn("vSeqNo", params.length);

                List<Object> params2 = new ArrayList<>();
                params2.add(false);
                params2.add(true);
                params2.add(readingPlan.rpID);
                params2.add(readingPlan.deviceID);
                params2.addAll(Arrays.asList(params));
                userDatabase.execSQL(updateQuery, params2.toArray(new Object[params2.size()]));

                // continueReading rows of this plan that point at a removed verse are soft-deleted
                // too. Here the IN values come before rpID because whereIn precedes andEqual.
                String updateReadingQuery = QueryBuilder.preparedUpdate("continueReading", new String[]{"deleted"}, "lastUpdated")
                        + QueryBuilder.whereIn("vSeqNo", params.length)
                        + QueryBuilder.andEqual("rpID");

                List<Object> readingParams = new ArrayList<>();
                readingParams.add(true);
                readingParams.addAll(Arrays.asList(params));
                readingParams.add(readingPlan.rpID);

                userDatabase.execSQL(updateReadingQuery, readingParams.toArray(new Object[readingParams.size()]));
            }

            if (!versesToInsert.isEmpty()) {
                Object[] args;
                List<Object[]> insertParams = new ArrayList<>();
                List<Object[]> updateParams = new ArrayList<>();

                String INSERT_SQL = QueryBuilder.preparedInsert("readingPlanVerses", new String[]{"rpID", "vSeqNo", "rpDeviceID"});
                String UPDATE_SQL = QueryBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated")
                        + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("vSeqNo");


                // This lookup includes soft-deleted rows, so a verse that once belonged to the
                // plan is revived through UPDATE_SQL rather than inserted again.
                List<Integer> rpVerses = getReadingPlanVerseSeqNos(userDatabase, readingPlan.rpID, readingPlan.deviceID);
                Set<Integer> rpVersesSet = new HashSet<>(rpVerses);
                for (int vSeqNo : versesToInsert) {
                    if (rpVersesSet.contains(vSeqNo)) {
                        args = new Object[]{false, readingPlan.rpID, vSeqNo};
                        updateParams.add(args);
                        continue;
                    }
                    args = new Object[]{readingPlan.rpID, vSeqNo, readingPlan.deviceID};
                    insertParams.add(args);
                }

                for (Object[] arg : insertParams) {
                    userDatabase.execSQL(INSERT_SQL, arg);
                }

                for (Object[] arg : updateParams) {
                    userDatabase.execSQL(UPDATE_SQL, arg);
                }
            }

            // deleted is bound as true, so only a plan whose deleted flag is not set gets the new
            // name and description.
            String updateQuery = QueryBuilder.preparedUpdate(
                    "readingPlans",
                    new String[]{"name", "description"},
                    "lastUpdated")
                    + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("deviceID") + QueryBuilder.andNotEqual("deleted");
            userDatabase.execSQL(updateQuery, new Object[]{name, desc, readingPlan.rpID, readingPlan.deviceID, true});

            // No columns are listed, so the bound values are only rpID, rpDeviceID and the deleted
            // flag for the WHERE clause.
            String query = QueryBuilder.preparedUpdate(
                    "readingPlanVerses",
                    null,
                    "lastUpdated")
                    + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("rpDeviceID") + QueryBuilder.andNotEqual("deleted");

            userDatabase.execSQL(query, new Object[]{readingPlan.rpID, readingPlan.deviceID, true});

            userDatabase.setTransactionSuccessful();
            callback.accept(readingPlan, false, null);
        } finally {
            userDatabase.endTransaction();
        }
    }

    /**
     * Returns every vSeqNo ever stored for the plan and device, soft-deleted rows included. The
     * upsert paths rely on this to choose between revive and insert.
     */
    private List<Integer> getReadingPlanVerseSeqNos(SQLiteDatabase userDatabase, int rpId, String deviceId) {
        String query = QueryBuilder.select("readingPlanVerses", "vSeqNo") +
                QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andEqual("rpDeviceID") +
                QueryBuilder.addClause(null, "vSeqNo");

        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(rpId), String.valueOf(deviceId)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Lists plans whose deleted flag is not 1, across all devices.
     */
    public List<ReadingPlans> getAllReadingPlans() {
        String query = QueryBuilder.select("readingPlans") +
                QueryBuilder.whereNotEqual("deleted") +
                QueryBuilder.addClause(null, "name");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(1)}, cursor -> {
            ReadingPlans readingPlans = new ReadingPlans();
            objectMapper.setReadingPlanData(cursor, readingPlans);
            return readingPlans;
        });
    }

    /**
     * Starts a plan over: its non-deleted verses become unread and its continue-reading position
     * for langId is cleared. When isIncreaseCycle is true, totalReadingCycles also grows by one.
     * All steps share one transaction.
     */
    public void resetReadingPlan(int rpId, String deviceId, int langId, boolean isIncreaseCycle) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            String updateQuery = QueryBuilder.preparedUpdate("readingPlanVerses", new String[]{"isRead"}, "lastUpdated")
                    + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("rpDeviceID")
                    + QueryBuilder.andNotEqual("deleted");

            userDatabase.execSQL(updateQuery, new Object[]{false, rpId, deviceId, true});
            resetContinueReading(userDatabase, rpId, langId);

            if (isIncreaseCycle) {
                increaseCycleAndLastUpdatedInReadingPlan(userDatabase, rpId, deviceId);
            }

            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
    }

    /**
     * The continue-reading row is kept with its four position columns set to NULL, so later
     * lookups find the row but no position.
     */
    private void resetContinueReading(SQLiteDatabase userDatabase, int rpId, int langId) {
        String updateQuery = QueryBuilder.preparedUpdate("continueReading",
                new String[]{"vSeqNo", "lastReadPosition", "lastReadWithAudio", "viewedFrom"},
                "lastUpdated") + QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andEqual("langID");

        userDatabase.execSQL(updateQuery, new Object[]{null, null, null, null, rpId, langId});
    }

    /**
     * Same reset as inside resetReadingPlan but on its own, outside any transaction.
     */
    public void resetReadingPlanFromContinueReading(int rpId, int langId) {
        SQLiteDatabase database = openUserDatabase();
        resetContinueReading(database, rpId, langId);
    }

    /**
     * Soft-deletes the plan, its continue-reading row for langId and all its verses in one
     * transaction. Nothing is physically removed, so the rows still exist for the revive paths.
     */
    public synchronized void deleteReadingPlan(int rpId, int langId, String deviceId) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            String readingPlansUpdate = QueryBuilder.preparedUpdate("readingPlans", new String[]{"deleted"}, "lastUpdated") + QueryBuilder.whereEqual("deviceID") + QueryBuilder.andEqual("rpID");
            userDatabase.execSQL(readingPlansUpdate, new Object[]{true, deviceId, rpId});

            String continueReadingUpdate = QueryBuilder.preparedUpdate("continueReading",
                    new String[]{"deleted"},
                    "lastUpdated")
                    + QueryBuilder.whereEqual("rpID")
                    + QueryBuilder.andEqual("langID");

            userDatabase.execSQL(continueReadingUpdate, new Object[]{true, rpId, langId});

            String readingPlanVersesUpdate = QueryBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated") + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("rpDeviceID");
            userDatabase.execSQL(readingPlanVersesUpdate, new Object[]{true, rpId, deviceId});

            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
    }


    /**
     * Returns verse numbers with isFavourite = 1 from every row; deviceId is not part of the
     * query.
     */
    public List<Integer> getAllvSeqNoForFavouriteVerses(String deviceId) {
        String query = QueryBuilder.select("userVerseData", "vSeqNo")
                + QueryBuilder.whereEqual("isFavourite");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(1)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    public List<Integer> getAllvSeqNoForReadVerses() {
        String query = QueryBuilder.select("userVerseData", "vSeqNo") +
                QueryBuilder.whereEqual("isRead");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(1)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Case-insensitive name check among the device's non-deleted plans through LOWER(name) LIKE
     * LOWER(?). "My Plan" matches "my plan", and any % or _ in name acts as a LIKE wildcard.
     */
    public boolean isReadingPlanAlreadyExist(String deviceId, String name) {
        SQLiteDatabase database = openUserDatabase();
        String query = QueryBuilder.selectCount("readingPlans") +
                QueryBuilder.whereEqual("deviceID") +
                " AND LOWER(name) LIKE LOWER(?) " +
                QueryBuilder.andNotEqual("deleted");

        return databaseOperations.useAggregateFunction(database, query, new String[]{deviceId, name, String.valueOf(1)}) != 0;
    }

    /**
     * Same name check but leaves out plan rpId itself, so renaming a plan to its own name is not
     * reported as a clash.
     */
    public boolean isReadingPlanAlreadyExist(int rpId, String deviceId, String name) {
        SQLiteDatabase database = openUserDatabase();
        String query = QueryBuilder.selectCount("readingPlans") +
                QueryBuilder.whereEqual("deviceID") +
                " AND LOWER(name) LIKE LOWER(?) " +
                QueryBuilder.andNotEqual("rpID") +
                QueryBuilder.andNotEqual("deleted");

        return databaseOperations.useAggregateFunction(database, query, new String[]{deviceId, name, String.valueOf(rpId), String.valueOf(1)}) != 0;
    }

    /**
     * Creates a plan and its verse rows in one transaction and returns the new rpID. An empty
     * collection returns -1 without touching the database.
     */
    public synchronized int insertReadingPlan(Collection<Integer> vSeqNos, String name, String description, String deviceId, boolean isActive) throws SQLiteException {
        if (vSeqNos.isEmpty()) {
            Timber.d("insertReadingPlan: ------------>> EMPTY VERSES TO INSERT");
            return -1;
        }

        SQLiteDatabase database = openUserDatabase();
        database.beginTransaction();

        String countQuery = QueryBuilder.selectCount("readingPlans");
        // The new id is the row count plus one, e.g. 3 existing plans give 4. Soft-deleted plans
        // remain rows and still count.
        int rpId = databaseOperations.useAggregateFunction(database, countQuery, null) + 1;
        try {
            database.execSQL(QueryBuilder.preparedInsert("readingPlans",
                    new String[]{"rpID", "deviceID", "name", "description", "isActive"}),
                    new Object[]{rpId, deviceId, name, description, isActive});

            List<String> rows = new ArrayList<>();
            List<String> rowValues;

            for (int vSeqNo : vSeqNos) {
                rowValues = new ArrayList<>();
                rowValues.add(String.valueOf(rpId));
                rowValues.add(String.valueOf(vSeqNo));
                rowValues.add(QueryBuilder.quote(deviceId));
                rowValues.add(String.valueOf(0));
                rowValues.add(String.valueOf(0));
                rowValues.add(String.valueOf(0));
                rowValues.add(QueryBuilder.currentSQLDateTime());

                // Each row is a literal SQL tuple, e.g. rpId 4 and verse 17 give "(4,17,<quoted
                // deviceId>,0,0,0,<current time expression>)". All verses go out in a single bulk
                // INSERT.
                rows.add("(" + TextUtils.join(",", rowValues) + ")");
            }

            database.execSQL(QueryBuilder.bulkInsert("readingPlanVerses",
                    new String[]{"rpID", "vSeqNo", "rpDeviceID", "isRead", "totalReadingCount", "totalReadingTime", "lastUpdated"}, rows.toArray(new String[rows.size()])));

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rpId;
    }

    /**
     * Only non-deleted verses of the plan for this device are returned.
     */
    public List<Integer> getVSeqNosByReadingPlan(int rpId, String deviceId) {
        String query = QueryBuilder.select("readingPlanVerses", "vSeqNo") +
                QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andEqual("rpDeviceID") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(rpId), String.valueOf(deviceId), String.valueOf(1)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Loads the plan's non-deleted verse rows and then keeps only those whose vSeqNo the content
     * database accepts for the content language chosen in app settings. The kept rows stay in
     * their original order.
     */
    public List<ReadingPlanVerse> getReadingPlanVersesByRpId(int rpId, String deviceId) {
        String query = QueryBuilder.select("readingPlanVerses") +
                QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andNotEqual("deleted") +
                QueryBuilder.andEqual("rpDeviceID") +
                QueryBuilder.addClause(null, "vSeqNo");

        SQLiteDatabase userDatabase = openUserDatabase();
        // Bound values follow the clause order: rpID, the deleted value 1, then rpDeviceID.
        List<ReadingPlanVerse> versesList = databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(rpId), String.valueOf(1), deviceId}, cursor -> {
            ReadingPlanVerse planVerse = new ReadingPlanVerse();
            objectMapper.setReadingPlanVersesData(cursor, planVerse);
            return planVerse;
        });

        List<Integer> vSeqNos = new ArrayList<>();
        for (ReadingPlanVerse verse : versesList) {
            vSeqNos.add(verse.vSeqNo);
        }

        List<Integer> validVSeqNos = new ArrayList<>();
        ContentDatabase contentDatabase = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");

        // filter in chunks of at most 990 parameters
        if (vSeqNos.size() > 990) {
            // Same 990-per-call chunking as getSectionVerseMapByReadingPlan, e.g. 1500 ids give
            // two calls with 990 and 510 ids.
            int max = (vSeqNos.size() / 990) + 1;
            for (int i = 0; i < max; i++) {
                int end = ((i + 1) * 990);
                if (end >= vSeqNos.size()) {
                    end = vSeqNos.size();
                }
                validVSeqNos.addAll(contentDatabase.filterVersesByLangId(vSeqNos.subList(i * 990, end), languageManager.getContentLanguageIdFromAppSettings()));
            }
        } else {
            validVSeqNos.addAll(contentDatabase.filterVersesByLangId(vSeqNos, languageManager.getContentLanguageIdFromAppSettings()));
        }

        for (Iterator<ReadingPlanVerse> it = versesList.iterator(); it.hasNext(); ) {
            ReadingPlanVerse verse = it.next();
            if (!validVSeqNos.contains(verse.vSeqNo)) {
                it.remove();
            }
        }

        return versesList;
    }

    /**
     * Returns the first non-deleted row for this plan and verse, whatever its rpDeviceID, or
     * whatever select returns when there is none. Callers check for null.
     */
    private ReadingPlanVerse getReadingPlanVerse(int rpId, int vseqNo) {
        String query = QueryBuilder.select("readingPlanVerses") +
                QueryBuilder.whereEqual("rpID") +
                QueryBuilder.andEqual("vSeqNo") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(userDatabase, query, new String[]{String.valueOf(rpId), String.valueOf(vseqNo), String.valueOf(1)}, cursor -> {
            ReadingPlanVerse planVerses = new ReadingPlanVerse();
            objectMapper.setReadingPlanVersesData(cursor, planVerses);
            return planVerses;
        });
    }

    /**
     * With checkForDeletedFlag false a soft-deleted plan is returned as well. The argument array
     * grows by one value only when the deleted filter is added.
     */
    public ReadingPlans getReadingPlanById(int rpId, boolean checkForDeletedFlag) {
        String query = QueryBuilder.select("readingPlans") +
                QueryBuilder.whereEqual("rpID");

        if (checkForDeletedFlag) {
            query += QueryBuilder.andNotEqual("deleted");
        }

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(
                userDatabase,
                query,
                checkForDeletedFlag
                        ? new String[]{String.valueOf(rpId), String.valueOf(1)}
                        : new String[]{String.valueOf(rpId)},

                cursor -> {
                    ReadingPlans readingPlans = new ReadingPlans();
                    objectMapper.setReadingPlanData(cursor, readingPlans);
                    return readingPlans;
                });
    }

    /**
     * Appends one verseStatistics row per reading session. duration arrives in milliseconds and is
     * stored in seconds. startTime is stored as separate "dd-MM-yyyy" and "hh:mm a" strings.
     */
    public void addVerseStatisticsInReadingScreen(int vSeqNo, int rpId, long startTime, long duration, String deviceId, boolean isMarkedAsRead, boolean withAudio, String viewedFrom, int langId, int viewedFromId, Object lastReadPosition, String accessedFrom) {
        duration /= 1000;
        SQLiteDatabase database = openUserDatabase();
        String countQuery = QueryBuilder.selectCount("verseStatistics");
        // statID is the current row count plus one, e.g. 120 rows give 121.
        int statId = databaseOperations.useAggregateFunction(database, countQuery, null) + 1;

        Integer readingPlanReminderTimeOrVerseType = appSettingManager.getValueFromAppSettings(SettingKey.rpReminderType);
        float readingScore = 0;
        // The score depends on the plan reminder type. For the count type a read verse scores
        // 1/target, e.g. a target of 10 gives 0.1, and an unread verse scores 0. For any other
        // type the score is duration divided by the target time, e.g. 120 over 600 gives 0.2. A
        // missing or zero target leaves 0.
        if (readingPlanReminderTimeOrVerseType != null) {
            if (readingPlanReminderTimeOrVerseType.equals(ReminderType.count.value())) {
                Integer dailyTargetVerse = appSettingManager.getValueFromAppSettings(SettingKey.rpDailyTargetVerses);
                if (dailyTargetVerse != null && dailyTargetVerse != 0 && isMarkedAsRead) {
                    readingScore = (float) 1 / (float) dailyTargetVerse;
                }
            } else {
                Integer dailyTargetTime = appSettingManager.getValueFromAppSettings(SettingKey.rpDailyTargetTime);
                if (dailyTargetTime != null && dailyTargetTime != 0) {
                    readingScore = (float) duration / (float) dailyTargetTime;
                }
            }
        }

        ReadingLocation readingLocation = new ReadingLocation(viewedFrom, viewedFromId, deviceId);
        String viewedFromStr = gson.toJson(readingLocation);
        // rpDeviceID is taken from the plan's verse row; when the verse is not in the plan the
        // string "0" is stored.
        ReadingPlanVerse readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);

        database.execSQL(QueryBuilder.preparedInsert("verseStatistics",
                new String[]{"statID", "deviceID", "rpID", "rpDeviceID", "vSeqNo", "startDate", "startTime", "duration", "markedAsRead", "readingScore", "audioON", "accessedFrom", "langID", "viewedFrom", "lastReadPosition", "isHistoryDeleted"}),
                new Object[]{statId, deviceId, rpId, (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0), vSeqNo, dateTimeUtils.formatTimeStamp(startTime, "dd-MM-yyyy"), dateTimeUtils.formatTimeStamp(startTime, "hh:mm a"), duration, isMarkedAsRead, readingScore, withAudio, accessedFrom, langId, viewedFromStr, lastReadPosition, false}
        );
    }

    /**
     * Hides a history entry by setting isHistoryDeleted on its statID row; the statistics
     * themselves stay and still count in the sums below.
     */
    public void deleteFromHistory(VerseMapping verseMapping) {
        String deleteQuery = QueryBuilder.preparedUpdate("verseStatistics", new String[]{"isHistoryDeleted"}, "lastUpdateDate")
                + QueryBuilder.whereEqual("statID");

        Object[] params = new Object[]{true, verseMapping.statID};
        SQLiteDatabase database = openUserDatabase();
        database.execSQL(deleteQuery, params);
    }

    /**
     * The inner query keeps the highest statID for each (startDate, vSeqNo, startTime) group, so
     * repeated sessions of a verse in the same minute show once. The LIMIT 500 applies to these
     * groups before hidden rows are dropped, so fewer than 500 entries can come back.
     */
    public List<VerseMapping> getVerseStatisticsForHistory() {
        String query = "select tbl1.* from verseStatistics as tbl1," +
                "(select * from ( select max(statID) as statID from verseStatistics group by startDate, vSeqNo, startTime ) limit 500) as tbl2" +
                " where tbl1.statID = tbl2.statID and tbl1.isHistoryDeleted = 0 order by lastUpdateDate desc, vSeqNo";

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(
                userDatabase,
                query,
                new String[]{},
                cursor -> {
                    VerseMapping verseMapping = new VerseMapping();
                    objectMapper.setVerseStatisticsData(cursor, verseMapping);
                    return verseMapping;
                });
    }


    /**
     * Sums stored durations, in seconds, for one day. startDate must use the same "dd-MM-yyyy"
     * form that addVerseStatisticsInReadingScreen writes.
     */
    public long getVerseDurationStatistics(String startDate) {
        String query = QueryBuilder.selectSum("verseStatistics", "duration") + QueryBuilder.whereEqual("startDate");

        SQLiteDatabase database = openUserDatabase();
        return databaseOperations.useAggregateFunction(database, query, new String[]{startDate});
    }

    /**
     * Counts that day's sessions that were marked as read, using the same date form.
     */
    public long getVerseReadStatistics(String startDate) {
        String query = QueryBuilder.selectCount("verseStatistics") +
                QueryBuilder.whereEqual("startDate") +
                QueryBuilder.andEqual("markedAsRead");

        SQLiteDatabase database = openUserDatabase();
        return databaseOperations.useAggregateFunction(database, query, new String[]{startDate, String.valueOf(1)});
    }

    /**
     * Looks for a note by verse and device. With none it inserts one; otherwise it updates the
     * text. highlightColor and contentType are written only on insert.
     */
    public synchronized void addOrUpdateNoteForVerse(int vSeqNo, String deviceId, int highlightColor, String text, String contentType) {
        SQLiteDatabase userDatabase = openUserDatabase();
        String exists = QueryBuilder.selectCount("userNotes") +
                QueryBuilder.whereEqual("vSeqNo") +
                QueryBuilder.andEqual("deviceID");
        if (databaseOperations.useAggregateFunction(userDatabase, exists, new String[]{String.valueOf(vSeqNo), deviceId}) == 0) {
            insertUserNote(userDatabase, vSeqNo, deviceId, highlightColor, text, contentType);
        } else {
            updateUserNote(userDatabase, vSeqNo, text);
        }
    }

    private void insertUserNote(SQLiteDatabase database, int vSeqNo, String deviceId, int highlightColor, String note, String contentType) {
        String countQuery = QueryBuilder.selectCount("userNotes");
        // noteID is the count of note rows plus one, deleted notes included.
        int noteId = databaseOperations.useAggregateFunction(database, countQuery, null) + 1;

        database.execSQL(QueryBuilder.preparedInsert("userNotes",
                new String[]{"noteID", "deviceID", "vSeqNo", "noteType", "text", "contentType"}),
                new Object[]{noteId, deviceId, vSeqNo, highlightColor, note, contentType});
    }

    /**
     * Also clears the deleted flag, so saving text for a deleted note brings it back. Matches on
     * vSeqNo alone.
     */
    private void updateUserNote(SQLiteDatabase userDatabase, int vSeqNo, String note) {
        String updateQuery = QueryBuilder.preparedUpdate("userNotes",
                new String[]{"text", "deleted"},
                null)
                + QueryBuilder.whereEqual("vSeqNo");

        userDatabase.execSQL(updateQuery, new Object[]{note, false, vSeqNo});
    }

    public void deleteNote(int noteId) {
        String updateQuery = QueryBuilder.preparedUpdate("userNotes", new String[]{"deleted"}, null)
                + QueryBuilder.whereEqual("noteID");

        Object[] params = new Object[]{true, noteId};
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(updateQuery, params);
    }

    /**
     * Returns the first non-deleted note for the verse, from any device.
     */
    public UserNote getNoteByVerse(int vSeqNo) {
        String query = QueryBuilder.select("userNotes") +
                QueryBuilder.whereEqual("vSeqNo") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(userDatabase, query, new String[]{String.valueOf(vSeqNo), String.valueOf(1)}, cursor -> {
            UserNote userNote = new UserNote();
            objectMapper.setUserNotesData(cursor, userNote);
            return userNote;
        });
    }

    /**
     * Upserts the reading position kept per language and plan. Existence is checked on langID and
     * rpID only, and no transaction joins the check to the write.
     */
    public void addOrUpdateContinueReading(int langId, int rpId, int vSeqNo, int viewedFromId, float lastReadPosition, boolean isLastReadWithAudio, String viewedFrom) throws SQLiteException {
        String query = QueryBuilder.selectCount("continueReading") +
                QueryBuilder.whereEqual("langID") +
                QueryBuilder.andEqual("rpID");

        SQLiteDatabase database = openUserDatabase();
        if (databaseOperations.useAggregateFunction(database, query, new String[]{String.valueOf(langId), String.valueOf(rpId)}) == 0) {
            insertContinueReading(langId, rpId, vSeqNo, viewedFromId, lastReadPosition, isLastReadWithAudio, viewedFrom);
        } else {
            updateContinueReading(langId, rpId, vSeqNo, viewedFromId, lastReadPosition, isLastReadWithAudio, viewedFrom);
        }
    }

    private void insertContinueReading(int langId, int rpId, int vSeqNo, int viewedFromId, float lastReadPosition, boolean isLastReadWithAudio, String from) throws SQLiteException {
        ReadingPlanVerse readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);
        // rpDeviceID comes from the plan's verse row, or "0" when the verse is not in the plan.
        // The same value goes into the JSON stored in viewedFrom.
        String rpDeviceId = (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0);

        ReadingLocation readingLocation = new ReadingLocation(from, viewedFromId, rpDeviceId);
        String viewedFrom = gson.toJson(readingLocation);
        String insertQuery = QueryBuilder.preparedInsert("continueReading",
                new String[]{"rpID", "rpDeviceID", "vSeqNo", "langID", "lastReadPosition", "lastReadWithAudio", "viewedFrom"});

        Object[] params = new Object[]{rpId, rpDeviceId, vSeqNo, langId, lastReadPosition, isLastReadWithAudio, viewedFrom};
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(insertQuery, params);
    }

    private void updateContinueReading(int langId, int rpId, int vSeqNo, int viewedFromId, float lastReadPosition, boolean isLastReadWithAudio, String from) throws SQLiteException {
        ReadingPlanVerse readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);
        String rpDeviceId = (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0);

        ReadingLocation readingLocation = new ReadingLocation(from, viewedFromId, rpDeviceId);
        String viewedFrom = gson.toJson(readingLocation);
        String query = QueryBuilder.preparedUpdate("continueReading",
                new String[]{"lastReadPosition", "lastReadWithAudio", "vSeqNo", "viewedFrom", "deleted"}, "lastUpdated");

        // For a plan (rpId not 0) the update is narrowed to this language. With rpId 0 it matches
        // on rpID alone, so the 0 rows of every language get the same position, e.g. rows for
        // languages 1 and 2 are both overwritten.
        if (rpId != 0) {
            query += QueryBuilder.whereEqual("langID") + QueryBuilder.andEqual("rpID");
        } else {
            query += QueryBuilder.whereEqual("rpID");
        }

        Object[] params;
        if (rpId != 0) {
            // deleted is bound to false, so updating a position also revives a soft-deleted row.
            params = new Object[]{lastReadPosition, isLastReadWithAudio, vSeqNo, viewedFrom, false, langId, rpId};
        } else {
            params = new Object[]{lastReadPosition, isLastReadWithAudio, vSeqNo, viewedFrom, false, rpId};
        }

        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(query, params);
    }


    /**
     * Latest statistics row by lastUpdateDate, leaving out visits opened from search or user
     * notes.
     */
    public VerseMapping getGlobalLastVisitedVerse() {
        SQLiteDatabase sqLiteDatabase = openUserDatabase();
        String selectQuery = QueryBuilder.select("verseStatistics")
                + QueryBuilder.whereNotIn("accessedFrom", 2)
                + QueryBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(sqLiteDatabase, selectQuery, new String[]{AccessSource.getAccessedFrom("search"), AccessSource.getAccessedFrom("user_notes")}, cursor -> {
            VerseMapping verseMapping = new VerseMapping();
            objectMapper.setVerseStatisticsData(cursor, verseMapping);
            return verseMapping;
        });
    }

    /**
     * Clears isFavourite on every favourite row; deviceId is not part of the query.
     */
    public void clearAllFavourites(String deviceId) {
        String updateQuery = QueryBuilder.preparedUpdate("userVerseData",
                new String[]{"isFavourite"},
                "lastUpdated")
                + QueryBuilder.whereEqual("isFavourite");

        Object[] params = new Object[]{false, true};
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(updateQuery, params);
    }

    /**
     * Only updates rows that already exist, so verses with no userVerseData row stay unfavourited,
     * unlike toggleFavourite which inserts one. The first bound value is true and the verse
     * numbers fill the IN list.
     */
    public void markAsFavorite(List<Integer> verseSeqNos, String deviceId) {
        String updateQuery = QueryBuilder.preparedUpdate("userVerseData",
                new String[]{"isFavourite"},
                "lastUpdated")
                + QueryBuilder.whereIn("vSeqNo", verseSeqNos.size());

        List<Object> params = new ArrayList<>();
        params.add(true);
        params.addAll(verseSeqNos);

        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.execSQL(updateQuery, params.toArray(new Object[params.size()]));
    }

    /**
     * Wraps the text in % for a substring match, e.g. "grace" matches "by grace alone". SQLite's
     * LIKE ignores ASCII case, and % or _ typed by the user act as wildcards.
     */
    public List<NoteSearchResult> getNoteSearchResult(String query) {
        String searchQuery = QueryBuilder.select("userNotes") +
                QueryBuilder.whereLike("text") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, searchQuery, new String[]{"%" + query + "%", String.valueOf(1)}, cursor -> {
            NoteSearchResult note = new NoteSearchResult();
            objectMapper.setUserNotesData(cursor, note);
            return note;
        });
    }

    /**
     * Returns all non-deleted notes; deviceId is not part of the query.
     */
    public List<UserNote> getAllUserNotes(String deviceId) {
        String query = QueryBuilder.select("userNotes") + QueryBuilder.whereNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(1)}, cursor -> {
            UserNote userNote = new UserNote();
            objectMapper.setUserNotesData(cursor, userNote);
            return userNote;
        });
    }

    /**
     * Returns the first plan with isActive = 1 that is not deleted, from any device.
     */
    public ReadingPlans getActiveReadingPlan(String deviceId) {
        String query = QueryBuilder.select("readingPlans") +
                QueryBuilder.whereEqual("isActive") +
                QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(userDatabase, query, new String[]{String.valueOf(1), String.valueOf(1)}, cursor -> {
            ReadingPlans readingPlan = new ReadingPlans();
            objectMapper.setReadingPlanData(cursor, readingPlan);
            return readingPlan;
        });
    }

    /**
     * Upserts one setting keyed by name inside a transaction. scope and dataType are written only
     * when the row is created.
     */
    public void insertOrUpdateAppSettings(String deviceId, String scope, String name, String dataType, Object value) throws SQLiteException {
        SQLiteDatabase userDatabase = openUserDatabase();
        userDatabase.beginTransaction();
        try {
            if (countAppSetting(userDatabase, deviceId, name) == 0) {
                insertAppSetting(userDatabase, deviceId, scope, name, dataType, value);
            } else {
                updateAppSetting(userDatabase, deviceId, name, value);
            }

            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
    }

    /**
     * Counts by name alone; deviceId does not narrow it.
     */
    private int countAppSetting(SQLiteDatabase database, String deviceId, String key) {
        String query = QueryBuilder.selectCount("appSettings") +
                QueryBuilder.whereEqual("name");

        return databaseOperations.useAggregateFunction(database, query, new String[]{key});
    }

    public List<String> getAppSettingsKeys() {
        String query = QueryBuilder.select("appSettings", "name");
        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, null, cursor ->
                cursor.getString(objectMapper.index(cursor, "name")));
    }

    /**
     * Inserts without an existence check, so a name already present gets a second row.
     */
    public void insertAppSettings(String deviceId, String scope, String name, String dataType, Object value) {
        SQLiteDatabase userDatabase = openUserDatabase();
        insertAppSetting(userDatabase, deviceId, scope, name, dataType, value);
    }

    private void insertAppSetting(SQLiteDatabase userDatabase, String deviceId, String scope, String key, String dataType, Object value) {
        String countQuery = QueryBuilder.selectCount("appSettings");
        // appSettingID is the row count plus one, e.g. 12 settings give 13.
        int settingId = databaseOperations.useAggregateFunction(userDatabase, countQuery, null) + 1;

        userDatabase.execSQL(QueryBuilder.preparedInsert("appSettings",
                new String[]{"appSettingID", "deviceID", "scope", "name", "dataType", "value"}),
                new Object[]{settingId, deviceId, scope, key, dataType, value});
    }

    /**
     * Replaces only the value of every row with this name.
     */
    private void updateAppSetting(SQLiteDatabase userDatabase, String deviceId, String key, Object value) {
        String query = QueryBuilder.preparedUpdate("appSettings",
                new String[]{"value"},
                null) + QueryBuilder.whereEqual("name");

        userDatabase.execSQL(query, new Object[]{value, key});
    }

    public AppSettingsRow getAppSettingsValue(String key) {
        String query = QueryBuilder.select("appSettings") +
                QueryBuilder.whereEqual("name");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(userDatabase, query, new String[]{key}, cursor -> {
            AppSettingsRow appSettingsRow = new AppSettingsRow();
            objectMapper.setAppSettingsData(cursor, appSettingsRow);
            return appSettingsRow;
        });
    }

    /**
     * The table is treated as holding one bookmark, and this returns the first row read.
     */
    public Bookmark getBookmark() {
        String query = QueryBuilder.select("bookmarks");
        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.select(userDatabase, query, null, cursor -> {
            Bookmark bookmark = new Bookmark();
            objectMapper.setBookmarksData(cursor, bookmark);
            return bookmark;
        });
    }

    /**
     * Keeps a single bookmark. When the table is empty it inserts row 1; otherwise it overwrites
     * row 1. No transaction joins the count to the write.
     */
    public void insertOrUpdateBookmark(int viewedFromId, String viewedFrom, int vSeqNo, String deviceId, int langId, float startPos, boolean withAudio) {
        String exists = QueryBuilder.selectCount("bookmarks");
        SQLiteDatabase userDatabase = openUserDatabase();

        if (databaseOperations.useAggregateFunction(userDatabase, exists, null) == 0) {
            insertBookmark(viewedFromId, viewedFrom, vSeqNo, deviceId, langId, startPos, withAudio);
        } else {
            updateBookmark(viewedFromId, viewedFrom, vSeqNo, deviceId, langId, startPos, withAudio);
        }
    }

    private void insertBookmark(int viewedFromId, String viewedFrom, int vSeqNo, String deviceId, int langId, float startPos, boolean withAudio) {
        ReadingLocation readingLocation = new ReadingLocation(viewedFrom, viewedFromId, deviceId);
        String insertQuery = QueryBuilder.preparedInsert(
                "bookmarks",
                new String[]{"bookmarkID", "deviceID", "vSeqNo", "langID", "startPos", "viewedFrom", "bookMarkedWithAudio"});

        SQLiteDatabase userDatabase = openUserDatabase();
        // bookmarkID is always 1 on insert, which is the id updateBookmark targets.
        userDatabase.execSQL(insertQuery, new Object[]{1, deviceId, vSeqNo, langId, startPos, gson.toJson(readingLocation), withAudio});
    }

    private void updateBookmark(int viewedFromId, String viewedFrom, int vSeqNo, String deviceId, int langId, float startPos, boolean withAudio) {
        ReadingLocation readingLocation = new ReadingLocation(viewedFrom, viewedFromId, deviceId);
        String updateQuery = QueryBuilder.preparedUpdate("bookmarks",
                new String[]{"vSeqNo", "langID", "startPos", "viewedFrom", "bookMarkedWithAudio"},
                "lastUpdated") + QueryBuilder.whereEqual("bookmarkID") + QueryBuilder.andEqual("deviceID");

        SQLiteDatabase userDatabase = openUserDatabase();
        // The update matches bookmarkID 1 and the given deviceID, so a stored row with another
        // deviceID is left as it is.
        userDatabase.execSQL(updateQuery, new Object[]{vSeqNo, langId, startPos, gson.toJson(readingLocation), withAudio, 1, deviceId});
    }

    /**
     * Plan ids whose non-deleted rows contain this verse.
     */
    public List<Integer> getAllReadingPlansByVerseId(int vSeqNo) {
        String query = QueryBuilder.select("readingPlanVerses", "rpID") + QueryBuilder.whereEqual("vSeqNo") + QueryBuilder.andNotEqual("deleted");

        SQLiteDatabase userDatabase = openUserDatabase();
        return databaseOperations.selectMultiple(userDatabase, query, new String[]{String.valueOf(vSeqNo), String.valueOf(1)}, cursor ->
                cursor.getInt(objectMapper.index(cursor, "rpID")));
    }

    /**
     * Adds one verse to some plans and removes it from others in one transaction. Plan ids arrive
     * as strings; one that fails Integer.parseInt throws before setTransactionSuccessful, so all
     * changes roll back. Plans that already hold the verse, even soft-deleted, are revived; the
     * rest get new rows through one bulk INSERT.
     */
    public void insertOrUpdateVerseInReadingPlan(List<String> addToRPID, List<String> rpIDRemoveVerses, String deviceId, int vSeqNo) throws SQLiteException {
        SQLiteDatabase database = openUserDatabase();
        database.beginTransaction();
        try {
            if (addToRPID != null && !addToRPID.isEmpty()) {
                int rpId;
                List<Integer> rpVerses;
                Set<Integer> rpVersesSet;
                List<String> rowValues;

                List<String> insertRows = new ArrayList<>();
                // Only the keys, the plan ids in insertion order, are read later; each value is
                // the same vSeqNo.
                Map<Integer, Integer> updateRPId = new LinkedHashMap<>();

                for (String rpIdStr : addToRPID) {
                    rpId = Integer.parseInt(rpIdStr);
                    rpVerses = getReadingPlanVerseSeqNos(database, rpId, deviceId);

                    rpVersesSet = new HashSet<>(rpVerses);

                    if (rpVersesSet.contains(vSeqNo)) {
                        updateRPId.put(rpId, vSeqNo);
                        continue;
                    }
                    rowValues = new ArrayList<>();
                    // The original string goes into the literal row; it has already parsed as an
                    // int above.
                    rowValues.add(rpIdStr);
                    rowValues.add(String.valueOf(vSeqNo));
                    rowValues.add(QueryBuilder.quote(deviceId));
                    rowValues.add(String.valueOf(0));
                    rowValues.add(String.valueOf(0));
                    rowValues.add(String.valueOf(0));
                    rowValues.add(QueryBuilder.currentSQLDateTime());

                    insertRows.add("(" + TextUtils.join(",", rowValues) + ")");

                }

                if (!insertRows.isEmpty()) {
                    database.execSQL(QueryBuilder.bulkInsert("readingPlanVerses", new String[]{"rpID", "vSeqNo", "rpDeviceID", "isRead", "totalReadingCount", "totalReadingTime", "lastUpdated"}, insertRows.toArray(new String[insertRows.size()])));
                }

                if (!updateRPId.isEmpty()) {
                    for (int rpIdKey : updateRPId.keySet()) {
                        String query = QueryBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated")
                                + QueryBuilder.whereEqual("rpID") + QueryBuilder.andEqual("rpDeviceID") + QueryBuilder.andEqual("vSeqNo");
                        database.execSQL(query, new Object[]{false, rpIdKey, deviceId, vSeqNo});
                    }
                }
            }
            if (rpIDRemoveVerses != null && !rpIDRemoveVerses.isEmpty()) {
                String[] params = new String[rpIDRemoveVerses.size()];
                for (int i = 0; i < rpIDRemoveVerses.size(); i++) {
                    params[i] = (String.valueOf(rpIDRemoveVerses.get(i)));
                }

                // Soft-deletes this verse in each listed plan, whatever its rpDeviceID. Bound
                // values: true, vSeqNo, then the plan ids.
                String updateQuery = QueryBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated")
                        + QueryBuilder.whereEqual("vSeqNo") + QueryBuilder.andIn("rpID", params.length);

                List<Object> params2 = new ArrayList<>();
                params2.add(true);
                params2.add(vSeqNo);
                params2.addAll(Arrays.asList(params));
                database.execSQL(updateQuery, params2.toArray(new Object[params2.size()]));

                // Continue-reading rows of those plans that point at this verse are soft-deleted
                // too, with the plan ids bound before vSeqNo to follow the clause order.
                String updateReadingQuery = QueryBuilder.preparedUpdate("continueReading", new String[]{"deleted"}, "lastUpdated")
                        + QueryBuilder.whereIn("rpID", params.length)
                        + QueryBuilder.andEqual("vSeqNo");

                List<Object> readingParams = new ArrayList<>();
                readingParams.add(true);
                readingParams.addAll(Arrays.asList(params));
                readingParams.add(vSeqNo);

                database.execSQL(updateReadingQuery, readingParams.toArray(new Object[readingParams.size()]));
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * True when any non-deleted plan row holds this verse, whatever plan or device.
     */
    public boolean isVerseExistInReadingPlanVerses(int vSeqNo) {
        String query = QueryBuilder.selectCount("readingPlanVerses") + QueryBuilder.whereEqual("vSeqNo") + QueryBuilder.andNotEqual("deleted");
        SQLiteDatabase database = openUserDatabase();
        return databaseOperations.useAggregateFunction(database, query, new String[]{String.valueOf(vSeqNo), String.valueOf(1)}) != 0;
    }

    /**
     * Takes the caller's database so it runs inside that caller's transaction, as resetReadingPlan
     * does.
     */
    public void increaseCycleAndLastUpdatedInReadingPlan(SQLiteDatabase userDatabase, int rpId, String deviceId) {
        String updateQuery = QueryBuilder.update(
                "readingPlans",
                "totalReadingCycles = totalReadingCycles+1",
                "lastUpdated = " + QueryBuilder.currentSQLDateTime())
                + QueryBuilder.whereEqual("rpID", String.valueOf(rpId))
                + QueryBuilder.andEqual("deviceID", QueryBuilder.quote(deviceId));

        userDatabase.execSQL(updateQuery);
    }


    /**
     * Collects the OS level, app version name and version code with the given schema numbers. If
     * package info cannot be read, appVersion and buildVersion stay unset.
     */
    public AppVersionInfo prepareVersionData(int userDBVersion, int contentDBVersion, int contentDataVersion) {
        AppVersionInfo versionInfo = new AppVersionInfo();
        versionInfo.osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        versionInfo.osName = "android";
        versionInfo.userDBVersion = userDBVersion;
        versionInfo.contentDBVersion = contentDBVersion;
        versionInfo.contentDataVersion = contentDataVersion;

        try {
            PackageInfo packageInfo = General.getInstance().getPackageInfo();
            versionInfo.appVersion = packageInfo.versionName;
            versionInfo.buildVersion = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }

        return versionInfo;
    }

    public void insertVersionDataIfNotExist(AppVersionInfo versionInfo) {
        SQLiteDatabase userDatabase = openUserDatabase();
        insertVersionData(userDatabase, versionInfo);
    }

    /**
     * Writes only when the versions table is empty, so the table holds at most the one row
     * inserted here.
     */
    private synchronized void insertVersionData(SQLiteDatabase database, AppVersionInfo versionInfo) {
        String exists = QueryBuilder.selectCount("versions");
        if (databaseOperations.useAggregateFunction(database, exists, null) != 0) {
            return;
        }

        database.execSQL(QueryBuilder.preparedInsert("versions",
                new String[]{"appVersion", "buildVersion", "contentDBVersion", "contentDataVersion", "userDBVersion", "osName", "osVersion"}),
                new Object[]{versionInfo.appVersion, versionInfo.buildVersion, versionInfo.contentDBVersion, versionInfo.contentDataVersion, versionInfo.userDBVersion, versionInfo.osName, versionInfo.osVersion});
    }

    /**
     * Latest statistics row, by lastUpdateDate, opened from the sections screen.
     */
    public VerseMapping getLastVisitedInSections() {
        SQLiteDatabase sqLiteDatabase = openUserDatabase();
        String selectQuery = QueryBuilder.select("verseStatistics")
                + QueryBuilder.whereEqual("accessedFrom")
                + QueryBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(sqLiteDatabase, selectQuery, new String[]{AccessSource.getAccessedFrom("sections")}, cursor -> {
            VerseMapping verseMapping = new VerseMapping();
            objectMapper.setVerseStatisticsData(cursor, verseMapping);
            return verseMapping;
        });
    }

    /**
     * Latest session marked as read for the given access source, which AccessSource maps to its
     * stored value.
     */
    public VerseMapping getLastReadFromStatistics(String accessedFrom) {
        SQLiteDatabase sqLiteDatabase = openUserDatabase();
        String selectQuery = QueryBuilder.select("verseStatistics")
                + QueryBuilder.whereEqual("accessedFrom")
                + QueryBuilder.andEqual("markedAsRead")
                + QueryBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(sqLiteDatabase, selectQuery, new String[]{AccessSource.getAccessedFrom(accessedFrom), String.valueOf(1)}, cursor -> {
            VerseMapping verseMapping = new VerseMapping();
            objectMapper.setVerseStatisticsData(cursor, verseMapping);
            return verseMapping;
        });
    }

    /**
     * Like the method above but fixed to the reading-plan source and narrowed to one plan and
     * rpDeviceID.
     */
    public VerseMapping getLastReadFromStatistics(int rpId, String deviceId) {
        SQLiteDatabase sqLiteDatabase = openUserDatabase();
        String selectQuery = QueryBuilder.select("verseStatistics")
                + QueryBuilder.whereEqual("accessedFrom")
                + QueryBuilder.andEqual("markedAsRead")
                + QueryBuilder.andEqual("rpID")
                + QueryBuilder.andEqual("rpDeviceID")
                + QueryBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(sqLiteDatabase, selectQuery, new String[]{AccessSource.getAccessedFrom("reading_plans"), String.valueOf(1), String.valueOf(rpId), deviceId}, cursor -> {
            VerseMapping verseMapping = new VerseMapping();
            objectMapper.setVerseStatisticsData(cursor, verseMapping);
            return verseMapping;
        });
    }

    /**
     * Latest reading-plan visit for this plan and rpDeviceID, whether or not it was marked as
     * read.
     */
    public VerseMapping getLastVisitedForReadingPlan(int rpId, String deviceId) {
        SQLiteDatabase sqLiteDatabase = openUserDatabase();
        String selectQuery = QueryBuilder.select("verseStatistics")
                + QueryBuilder.whereEqual("accessedFrom")
                + QueryBuilder.andEqual("rpID")
                + QueryBuilder.andEqual("rpDeviceID")
                + QueryBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(sqLiteDatabase, selectQuery, new String[]{AccessSource.getAccessedFrom("reading_plans"), String.valueOf(rpId), deviceId}, cursor -> {
            VerseMapping verseMapping = new VerseMapping();
            objectMapper.setVerseStatisticsData(cursor, verseMapping);
            return verseMapping;
        });
    }

    /**
     * Marks every verse unread in one statement and stamps lastUpdated; favourites and counts are
     * kept.
     */
    public void clearReadVerses() {
        String updateQuery = QueryBuilder.update(
                "userVerseData",
                "isRead = 0",
                "lastUpdated = " + QueryBuilder.currentSQLDateTime());

        openUserDatabase().execSQL(updateQuery);
    }

    /**
     * Writes the running app, build and OS info into the versions row; userDBVersion and the
     * content versions are left as they are. The update has no WHERE clause, so every versions row
     * changes.
     */
    private void updateVersionData() {
        AppVersionInfo versionInfo = new AppVersionInfo();
        versionInfo.osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        versionInfo.osName = "android";

        try {
            PackageInfo packageInfo = General.getInstance().getPackageInfo();
            versionInfo.appVersion = packageInfo.versionName;
            versionInfo.buildVersion = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }

        SQLiteDatabase database = openUserDatabase();
        database.execSQL(QueryBuilder.preparedUpdate("versions", new String[]{"appVersion", "buildVersion", "osName", "osVersion"}, null),
                new Object[]{versionInfo.appVersion, versionInfo.buildVersion, versionInfo.osName, versionInfo.osVersion});
    }
}
