/*
 * Turns the current theme name from app settings into a ThemeJsonParser. It looks up that name's
 * JSON object in the translation helper's string object map and deserializes it with Gson. The
 * no-arg getter loads the model on first use through changeTheme, which persists the name and
 * caches the result. When the name is empty, changeTheme first restores the default theme name
 * from the "setting_defaults" constant in the content database. getBaseThemeModel repeats the same
 * lookup but maps to the smaller BaseThemeModel and does not touch the cache.
 */
package com.library.ui.theme;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.table.content.Constant;
import com.library.settings.SettingKey;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class ThemeManager {

    private final AppSettings appSettingManager;
    /**
     * Null until changeTheme resolves a name; a lookup that fails sets it back to null.
     */
    private ThemeJsonParser themeModel;
    private Gson gson;
    private TranslationHelper translationHelper;
    private final DatabaseHelperCache databaseHelperCache;

    ThemeManager() {
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        gson = General.getInstance().getAppComponent().provideGson();
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
    }


    public ThemeJsonParser getThemeModel() {
        if (themeModel == null) {
            String currentTheme = (String) appSettingManager.getValueFromAppSettings(SettingKey.currentTheme);
            // changeTheme stores its result in themeModel. If no theme JSON is found, the model
            // stays null and the next call repeats the whole lookup.
            changeTheme(currentTheme);
        }
        return themeModel;
    }

    /**
     * @param themeName name of the theme entry to look up
     * @return themeModel
     */
    public ThemeJsonParser getThemeModel(String themeName) {
        ThemeJsonParser model = null;
        JSONObject themeResourceObj = translationHelper.getStringObjectMap();
        if (themeResourceObj == null) {
            return null;
        }

        // look up the theme's JSON by name
        JSONObject themeElemObj = themeResourceObj.optJSONObject(themeName);
        // optJSONObject yields null both for a missing name and for a value that is not an object,
        // so either case returns null. The same applies in getBaseThemeModel.
        if (themeElemObj == null) {
            return null;
        }
        String themeString = themeElemObj.toString();
        if (TextUtils.isEmpty(themeString)) {
            return null;
        } else {
            model = gson.fromJson(themeString, ThemeJsonParser.class);
        }
        return model;
    }

    /**
     * @return themeModel
     */
    public BaseThemeModel getBaseThemeModel(String themeName) {
        BaseThemeModel themeModel = null;
        JSONObject jsonObjRes = translationHelper.getStringObjectMap();
        if (jsonObjRes == null) {
            return null;
        }

        // look up the theme's JSON by name
        JSONObject themeJsonObj = jsonObjRes.optJSONObject(themeName);
        if (themeJsonObj == null) {
            return null;
        }
        String themeJson = themeJsonObj.toString();
        if (TextUtils.isEmpty(themeJson)) {
            return null;
        } else {
            themeModel = gson.fromJson(themeJson, BaseThemeModel.class);
        }
        return themeModel;
    }

    public void changeTheme(String themeName) {
        if (TextUtils.isEmpty(themeName)) {
            // An empty or null name falls back to the default theme, read from JSON stored in the
            // "setting_defaults" constant.
            ContentDatabase contentDatabase = (ContentDatabase) databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
            Constant defaultSetting = contentDatabase.getConstantByKey("setting_defaults");
            Type contentType = new TypeToken<Map<String, Object>>() {
            }.getType();
            // The defaults JSON is parsed into a generic map, and the entry under the currentTheme
            // key string is written back as the current theme.
            Map<String, Object> setting = gson.fromJson(defaultSetting.value, contentType);
            appSettingManager.setValueInAppSettings(SettingKey.currentTheme, setting.get(SettingKey.currentTheme.getKeyString()));

            // The name is re-read from settings so themeName holds the restored default, which can
            // itself still be empty or null.
            themeName = (String) appSettingManager.getValueFromAppSettings(SettingKey.currentTheme);
        } else {                                                                                                 // otherwise remember the chosen theme name in the app settings
            appSettingManager.setValueInAppSettings(SettingKey.currentTheme, themeName);
        }

        // With no name, the previously cached model is kept and no lookup is made for an empty
        // key.
        if (TextUtils.isEmpty(themeName)) {
            return;
        }

        // A failed lookup replaces any earlier model with null.
        themeModel = getThemeModel(themeName);
    }
}
