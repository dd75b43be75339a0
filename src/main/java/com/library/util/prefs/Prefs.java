/*
 * Reads and writes typed values in the private "app_prefs" preferences file; each write opens its
 * own editor and applies it at once.
 */
package com.library.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Small key-value store of the app (SharedPreferences). A missing int key reads as 0, a missing
 * string key as null.
 */
public class Prefs {

    private final SharedPreferences preferences;

    Prefs(Context context, Gson gson) {
        // MODE_PRIVATE limits the file to this app; every Prefs opens the same file name, so they
        // all see each other's writes.
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public int getInteger(String key) {
        // Reading a key that was stored with another type throws ClassCastException.
        return preferences.getInt(key, 0);
    }

    public void setInteger(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value without blocking.
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        // Removing a missing key does nothing; later reads return the defaults.
        preferences.edit().remove(key).apply();
    }
}
