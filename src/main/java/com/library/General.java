/*
 * Application subclass that sets up the whole app once per process: it builds the dependency
 * component, loads the native and SQLCipher libraries, seeds and migrates the user and content
 * databases, applies the saved language and may start a data load. Other code reaches the
 * component through the static instance set in onCreate, so onCreate must run before getInstance
 * or getAppComponent return usable values. Database migrations run once per app version code,
 * tracked by two preference keys. Analytics events go to both Flurry and Firebase, and pwd and
 * pwdUser derive database keys by passing strings to a native method.
 */
package com.library;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.migration.ContentUpdates;
import com.library.di.component.AppComponent;
import com.library.di.component.AppComponentImpl;
import com.library.di.module.AppModule;
import com.library.di.module.NetworkModule;
import com.library.ui.settings.LanguageSettings;
import com.library.util.prefs.Prefs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import rx.subjects.ReplaySubject;

import timber.log.Timber;

public class General extends Application {

    /**
     * Set in onCreate; null until the system creates the application.
     */
    private static General instance;

    private Context appContext;

    /**
     * Replays every value and the terminal event of the initial data load to late subscribers, so
     * screens that subscribe after loading has finished are still notified.
     */
    private ReplaySubject<Void> appDataReplaySubject;

    static {
        // Loaded in the static initializer so the native stringFromJNI is bound before any
        // instance method can call it.
        System.loadLibrary("native-lib");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // init instance / context
        instance = this;
        appContext = getApplicationContext();

        // shared components build (dependency injection)
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
        // The component is built before anything below calls getAppComponent; inject itself leaves
        // this object unchanged.
        appComponent.inject(this);

        // init replay subscription for app data load notification
        appDataReplaySubject = ReplaySubject.create();
        // Resets the active user to 0 at each launch, so insertInitialVersionData and
        // migrateDatabasesIfNeeded below both open the database helper keyed "0".
        getAppComponent().providePrefs().setInteger("current_user_id", 0);


        // SQLCipher native libraries must be loaded before any encrypted database is opened, which
        // first happens in loadDBHelpers and the steps after it.
        SQLiteDatabase.loadLibs(this); //INIT ENCRYPTED DATABASE
        initFlurry();

        // fill db data helper cache
        getAppComponent().provideAppDataManager().loadDBHelpers();
        try {
            // An SQLException here is only logged, so a failed seed does not stop the migrations
            // or the language setup.
            insertInitialVersionData(); //fill version list

        }catch (SQLException e) {
            Timber.e(e);
        }

        // db migrations processing
        migrateDatabasesIfNeeded();


        // set translations language if there is info in settings
        LanguageSettings languageManager = appComponent.provideLanguageManager();
        Integer languageIdFromAppSettings = languageManager.getApplicationLanguageIdFromAppSettings();
        // -1 is treated like null, meaning no language is saved, so the translation helper keeps
        // its default.
        if (languageIdFromAppSettings != null && languageIdFromAppSettings != -1) {
            appComponent.provideTranslationHelper().setCurrentLanguage(languageIdFromAppSettings);
        }

        // if content language exists go for data reload
        Integer contentLanguageIdFromAppSettings = languageManager.getContentLanguageIdFromAppSettings();
        if (contentLanguageIdFromAppSettings != null && contentLanguageIdFromAppSettings != -1) {
            // The initial data load starts only when a content language has been chosen; otherwise
            // the replay subject stays empty until refreshAllData is called elsewhere.
            refreshAllData();
        }
    }

    /**
     * Asks the user database helper to add a version row built from the fixed values 1, 1 and 101
     * unless one already exists, so repeated launches don't duplicate it.
     */
    private void insertInitialVersionData() {

        int currentUserId = getAppComponent().providePrefs().getInteger("current_user_id");
        UserDatabaseHelper userDatabaseHelper = getAppComponent().
                provideDatabaseHelperCache().getDatabaseHelper(String.valueOf(currentUserId));

        userDatabaseHelper.insertVersionDataIfNotExist(
                userDatabaseHelper.prepareVersionData(
                        1,
                        1,
                        101
                )
        );
    }

    /**
     * Runs the content and user database migrations at most once per app version code. Each side
     * is skipped when its stored code equals the current one; on success the code is stored, and
     * on failure the key is removed so the next launch tries again. For example, with stored codes
     * 12 and 11 and app code 12, only the user database is migrated.
     */
    private void migrateDatabasesIfNeeded() {
        Prefs prefs = getAppComponent().providePrefs();
        try {
            int lastContentMigrationVersionCode = prefs.getInteger("last_content_db_migration_version_code");
            int lastUserMigrationVersionCode = prefs.getInteger("last_user_db_migration_version_code");
            int appVersionCode= getPackageInfo().versionCode;
            boolean isContentMigrationDone = lastContentMigrationVersionCode == appVersionCode;
            boolean isUserMigrationDone = lastUserMigrationVersionCode == appVersionCode;


            if (isContentMigrationDone && isUserMigrationDone) {
                return; // migrations are ok
            }

            ContentDatabase contentDbHelper = getAppComponent()
                    .provideDatabaseHelperCache().getDatabaseHelper("contentdb_sv.sqlite");

            int currentUserId = getAppComponent().providePrefs().getInteger("current_user_id");

            UserDatabaseHelper userDbHelper = getAppComponent().
                    provideDatabaseHelperCache().getDatabaseHelper(String.valueOf(currentUserId));

            // A missing or unreadable migration.json makes this null, and the method returns
            // without touching the stored codes, so the check repeats on the next launch.
            JsonObject migrationJson = getMigrationJson();

            if (migrationJson == null) {
                return;
            }

            // One parsed ContentUpdates object feeds both migrations.
            ContentUpdates contentUpdates = getAppComponent().provideGson().
                    fromJson(migrationJson, ContentUpdates.class);

            // migrate content db
            if (!isContentMigrationDone) {
                boolean contentDbMigrationSuccess = contentDbHelper.migrateContentDbIfUpdated(contentUpdates);
                // save result of migration
                if(contentDbMigrationSuccess) {
                   prefs.setInteger("last_content_db_migration_version_code", appVersionCode);
                }
                else{
                    prefs.removeKey("last_content_db_migration_version_code");
                }
                Map<String, String> params = new HashMap<>();
                params.put("success", String.valueOf(contentDbMigrationSuccess));

                // Logged whether or not the migration succeeded, with the outcome as the success
                // parameter.
                logFlurryEvent("content_db_migration",params);
            }

            // migrate user db
            if (!isUserMigrationDone) {
                boolean userDbMigrationSuccess = userDbHelper.migrateUserDbIfUpdated(contentUpdates);
                // save result of migration
                if(userDbMigrationSuccess) {
                    prefs.setInteger("last_user_db_migration_version_code", appVersionCode);
                }
                else{
                    prefs.removeKey("last_user_db_migration_version_code");
                }
                Map<String, String> params = new HashMap<>();
                params.put("success", String.valueOf(userDbMigrationSuccess));
                logFlurryEvent("user_db_migration",params);
            }
        } catch (Exception e) {
            // Any exception, including a missing package entry from getPackageInfo, reports both
            // migrations as failed and clears both codes, even if one was already saved during
            // this run.
            Timber.e(e);
            Map<String, String> params = new HashMap<>();
            params.put("success", String.valueOf(false));
            logFlurryEvent("content_db_migration",params);
            logFlurryEvent("user_db_migration",params);
            prefs.removeKey("last_content_db_migration_version_code");
            prefs.removeKey("last_user_db_migration_version_code");
        }
    }

    /**
     * Reads the bundled asset migration.json as one JSON object; a missing asset, a parse error or
     * a root that is not an object gives null instead of an exception.
     */
    public JsonObject getMigrationJson() {
        try (InputStream is = getAssets().open("migration.json")) {
            return new JsonParser().parse(new InputStreamReader(is)).getAsJsonObject();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    // load initial data and publish it through the app data replay subject
    public void refreshAllData() {
        // The subject receives the loaded values and then the completion or error; once it has
        // terminated, later loads can no longer emit to its subscribers.
        getAppComponent().provideAppDataManager().loadInitialData().subscribe(appDataReplaySubject);
    }

    public static General getInstance() {
        return instance;
    }

    // retrieve current app info
    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 request only the basic fields, which is enough for versionCode.
        return getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
    }

    // init flurry with its api key
    private void initFlurry() {
        // Must run before the first logFlurryEvent call, which migrateDatabasesIfNeeded makes
        // later in onCreate.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    // log event - send logged event to flurry and firebase analytics
    public void logFlurryEvent(String eventName, Map<String, String> params) {
        // A failure in either analytics call is logged and swallowed, so reporting never
        // interrupts the caller; if Flurry throws, the Firebase event is not sent.
        try {
            FlurryAgent.logEvent(eventName, params);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // Each map entry becomes a string entry in the Firebase bundle under the same key.
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key)); //logging all params passed through
            }

            mFirebaseAnalytics.logEvent(eventName, bundle);


        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Built in onCreate and returned by getAppComponent; null before onCreate.
     */
    private AppComponent appComponent;


    public ReplaySubject<Void> getAppDataReplaySubject() {
        return appDataReplaySubject;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

/////////SECURITY
    /////////SECURITY
    /////////SECURITY

    // native method from native-lib, turns the given input into a key
    public native String stringFromJNI(String inputString);


    // database key built from the SHA digest of the signing certificate
    public char[] pwd() {
        // Returns the literal "error" when the app has anything other than exactly one signing
        // certificate, or when any step throws, so callers get a fixed value instead of an
        // exception.
        char[] key;
        Signature[] sig;
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures.length == 1) {
                sig = info.signatures;
                byte[] b = sig[0].toByteArray(); //GET CERT
                MessageDigest md;

                // The "SHA" algorithm name gives a 20-byte SHA-1 digest. Base64 with flag 0
                // (DEFAULT) encodes it as 28 characters plus a trailing newline, and URL0 is
                // appended after that before the native call.
                md = MessageDigest.getInstance("SHA");
                md.update(b);
                key = stringFromJNI(Base64.encodeToString(md.digest(), 0) + URL0()).toCharArray();
            } else { key = "error".toCharArray();
            }
        } catch (Exception e) {
            key = "error".toCharArray();
        }
        return key;
    }

    // key built from the fixed key parts only
    public char[] pwdUser() {
        // Unlike pwd, this does not depend on the signing certificate: the three parts are joined
        // in the order URL0, URL2, URL1, so the native input is the same on every install.
        return stringFromJNI(URL0() + URL2() + URL1()).toCharArray();
    }


    // key parts passed to the native method
    public String URL0() {
        // This value is also appended to the certificate digest in pwd, so changing it changes the
        // native input for both pwd and pwdUser.
        return "AduzWXjxVbq1hDd9jOxm44zWuUJOFRURtct0sKbP";
    }

    public String URL1() {
        return "jKB2x7Vfiqr7TCD4TLvD1sULNvCjWQ6ZRup-4";
    }

    public String URL2() {
        return "fb7208178854ggsb";
    }
}
