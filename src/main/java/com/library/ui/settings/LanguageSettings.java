/*
 * Tracks the reader content language id and the UI language id. Both are persisted in app settings
 * and cached in fields after the first read or write. Setting the UI language also pushes it to
 * the translation helper, and setting the content language can trigger a full data refresh.
 * getContentLanguage turns the cached content id into a Languages row from the content database.
 */
package com.library.ui.settings;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.table.content.Languages;
import com.library.settings.SettingKey;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

public class LanguageSettings {
    /**
     * Null means not yet loaded; the getters fill this lazily from app settings, and so does
     * applicationLanguageId.
     */
    private Integer contentLanguageId;
    private Integer applicationLanguageId;
    private final TranslationHelper translationHelper;
    private final AppSettings appSettingManager;
    private final DatabaseHelperCache databaseHelperCache;

    /**
     * All dependencies come from the app component held by General. The constructor is
     * package-private, so code outside this package gets instances from LanguageSettingsFactory.
     */
    LanguageSettings() {
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
    }


    public void setContentLanguageInAppSettings(int contentLanguageId, boolean refreshAppData) {
        // The cache is updated together with the stored setting, so later getters skip the
        // settings lookup.
        this.contentLanguageId = contentLanguageId;
        appSettingManager.setValueInAppSettings(SettingKey.readerLangID, contentLanguageId);
        if (refreshAppData) {
            General.getInstance().refreshAllData();
        }
    }

    public Integer getContentLanguageIdFromAppSettings() {
        if (contentLanguageId == null) {
            // The cast expects an Integer to be stored. If the lookup returns null, the field
            // stays null and the read repeats on the next call.
            contentLanguageId = (Integer) appSettingManager.getValueFromAppSettings(SettingKey.readerLangID);
        }
        return contentLanguageId;
    }


    public void setApplicationLanguageInAppSettings(int applicationLanguageId) {
        this.applicationLanguageId = applicationLanguageId;
        appSettingManager.setValueInAppSettings(SettingKey.uiLangID, applicationLanguageId);
        // change language of UI elements by notifying TranslationHelper
        translationHelper.setCurrentLanguage(applicationLanguageId);
    }

    public Integer getApplicationLanguageIdFromAppSettings() {
        if (applicationLanguageId == null) {
            applicationLanguageId = (Integer) appSettingManager.getValueFromAppSettings(SettingKey.uiLangID);
        }
        return applicationLanguageId;
    }

    public Languages getContentLanguage() {
        ContentDatabase contentDatabase = (ContentDatabase) databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        // The id passed here may be null if nothing was stored. The row comes from the content
        // database cached under this fixed file name.
        return contentDatabase.getLanguageById(getContentLanguageIdFromAppSettings());
    }
}
