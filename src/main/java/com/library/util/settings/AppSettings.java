/*
 * Stores and reads typed per-user settings. The first accessor call resolves the user's database
 * helper from the "current_user_id" preference through DatabaseHelperCache and keeps it for the
 * life of this instance. Writes turn numbers into Integer or Double and booleans into 1 or 0, then
 * pass them with the constant device id from CommonUtils. Reads convert stored text back according
 * to the row's data type. getActualFontSize adds the user's font index to a base size taken from
 * the content database.
 */
package com.library.util.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.table.content.Constant;
import com.library.db.table.user.AppSettingsRow;
import com.library.settings.SettingKey;
import com.library.util.common.CommonUtils;
import com.library.util.prefs.Prefs;

import net.sqlcipher.database.SQLiteException;

import timber.log.Timber;

/**
 * Reads and writes app settings of the current user through its UserDatabaseHelper.
 */

public class AppSettings {

    private UserDatabaseHelper userDb;

    private final Gson gson;
    private final Prefs prefs;
    private DatabaseHelperCache dbHelperCache;

    /**
     * Package-private, so code outside this package obtains instances through AppSettingsFactory;
     * dependencies come from the application component.
     */
    AppSettings() {
        gson = General.getInstance().getAppComponent().provideGson();
        prefs = General.getInstance().getAppComponent().providePrefs();
        dbHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
    }

    /**
     * A current_user_id of 5 selects the helper keyed "5", and that helper stays in use even if
     * the preference later changes.
     */
    private UserDatabaseHelper getUserDb() {
        if (userDb == null) {
            int uId = prefs.getInteger("current_user_id");
            userDb = dbHelperCache.getDatabaseHelper(String.valueOf(uId));
        }
        return userDb;
    }

    /**
     * Whole-valued numbers become Integer and others Double: 3.0 stores 3, 2.5 stores 2.5, and
     * true stores 1. SQLiteException is logged and not rethrown, so the caller cannot tell that a
     * write failed.
     */
    public <T> void setValueInAppSettings(SettingKey key, T value) {
        UserDatabaseHelper userDb = getUserDb();

        try {
            if (value instanceof Number) {
                Number computedValue = (Number) value;
                if (computedValue.doubleValue() % 1 == 0) {
                    value = (T) Integer.valueOf(((Number) value).intValue());
                } else {
                    value = (T) Double.valueOf(((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                value = (T) Integer.valueOf((Boolean) value ? 1 : 0);
            }
            userDb.insertOrUpdateAppSettings(CommonUtils.getDeviceId(), key.getScope(), key.getKeyString(), key.getDataType(), value);
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }

    public <T> void addValueInAppSettings(SettingKey key, T value) {
        UserDatabaseHelper userDb = getUserDb();

        try {
            if (value instanceof Number) {
                // As in setValueInAppSettings, whole-valued numbers are stored as Integer, others
                // as Double.
                if (((Number) value).doubleValue() % 1 == 0) {
                    value = (T) Integer.valueOf(((Number) value).intValue());
                } else {
                    value = (T) Double.valueOf(((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                value = (T) Integer.valueOf((Boolean) value ? 1 : 0);

            }
            // Calls insertAppSettings, where setValueInAppSettings calls
            // insertOrUpdateAppSettings.
            userDb.insertAppSettings(CommonUtils.getDeviceId(), key.getScope(), key.getKeyString(), key.getDataType(), value);
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }

    /**
     * Looks the row up by key string only and returns null when the row is missing or its value is
     * empty. "int" yields Integer, "float" Double, and "boolean" true only for "1"; any other type
     * returns the raw string. A value that does not parse throws NumberFormatException, which is
     * not caught here.
     */
    public <T> T getValueFromAppSettings(SettingKey key) {
        UserDatabaseHelper userDb = getUserDb();

        try {
            AppSettingsRow setting = userDb.getAppSettingsValue(key.getKeyString());
            if (setting == null || TextUtils.isEmpty(setting.value)) {
                return null;
            }
            switch (setting.dataType) {
                case "int":
                    Integer integerValue = Integer.parseInt(setting.value);
                    return (T) integerValue;
                case "float":
                    Double doubleValue = Double.parseDouble(setting.value);
                    return (T) doubleValue;
                case "boolean":
                    return (T) (Boolean) (Integer.parseInt(setting.value) == 1);
                case "time":
                case "varchar":
                default:
                    return (T) setting.value;
            }
        } catch (ClassCastException | SQLiteException e) {
            Timber.e(e);
            return null;
        }
    }

    // base font size from the content database plus the user's font index
    public double getActualFontSize() {
        ContentDatabase contentDb = dbHelperCache.getDatabaseHelper("contentdb_sv.sqlite");

        Constant setting = contentDb.getConstantByKey("app_font_size_android");

        // An empty base constant counts as 0; a base of 16 with a font index of 2 gives 18.
        double appFontSize = TextUtils.isEmpty(setting.value) ? 0 : Double.parseDouble(setting.value);

        double indexedFontSize = getFontIndexFromAppSettings();

        return appFontSize + indexedFontSize;
    }

    public double getFontIndexFromAppSettings() {

        // The result is assigned to a String, so the fontSize row must come back as text, which
        // means a "varchar", "time" or unlisted type. A missing value gives 0.
        String fontIndex = getValueFromAppSettings(SettingKey.fontSize);
        return TextUtils.isEmpty(fontIndex) ? 0 : Double.parseDouble(fontIndex);

    }

}
