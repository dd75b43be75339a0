/*
 * Declares the app-wide dependency graph as an interface: inject receives the General instance,
 * and each provide method hands out one shared service, from context and Gson through preferences,
 * database helpers, networking, downloads and settings. General builds the implementation once in
 * onCreate, and other code reaches these objects through General.getAppComponent.
 */
package com.library.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.library.General;
import com.library.api.ApiManager;
import com.library.data.load.AppDataManager;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.query.DatabaseOperations;
import com.library.db.query.ObjectMapper;
import com.library.db.state.VerseSelection;
import com.library.download.DownloadQueue;
import com.library.download.StorageManager;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.datetime.LocaleConstants;
import com.library.util.crypto.EncryptionHelper;
import com.library.util.common.FontCache;
import com.library.util.prefs.Prefs;
import com.library.util.translation.TranslationHelper;
import com.library.util.validation.ValidationUtils;
import com.library.util.network.NetworkUtils;
import com.library.util.permission.PermissionUtils;
import com.library.util.settings.AppSettings;
import com.squareup.otto.Bus;

public interface AppComponent {

    void inject(General app);

    Context provideContext();

    Gson provideGson();

    ThemeManager provideThemeManager();

    NetworkUtils provideNetworkUtils();

    PermissionUtils providePermissionUtils();

    /**
     * General gets both the content database helper and the per-user helpers, keyed by user id
     * string, from this cache.
     */
    DatabaseHelperCache provideDatabaseHelperCache();

    Bus provideBus();

    FontCache provideFontCache();

    ApiManager provideApiManager();

    DatabaseOperations provideDatabaseOperations();

    ObjectMapper provideObjectMapper();

    /**
     * Holds the current user id and the two migration version codes that General reads and writes.
     */
    Prefs providePrefs();

    LocaleConstants provideDateTimeUtils();

    VerseSelection provideSelectedVersesTracker();

    LanguageSettings provideLanguageManager();

    StorageManager provideStorageManager();

    ValidationUtils provideValidationUtils();

    DownloadQueue provideDownloadQueueManager();

    TranslationHelper provideTranslationHelper();

    AppSettings provideAppSettingManager();

    AppDataManager provideAppDataManager();

    EncryptionHelper provideEncryptionHelper();
}
