/*
 * Reads UI strings and app constants from the content database and caches them in each instance.
 * setCurrentLanguage parses one language's JSON twice: into a JSONObject for lookup by key, and by
 * Gson into a UiText. When nothing is loaded yet, the getters load the language with the lowest
 * application language id. getTranslation and getTranslatedNumber read through that JSONObject,
 * and every cached field is read and written under the instance lock.
 */
package com.library.util.translation;

import com.google.gson.Gson;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Constant;
import com.library.db.table.content.Languages;
import com.library.util.constant.ContentConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * UI strings and app constants from the content database's Constants table: one row
 * "translations_<uiLangID>" per UI language (a JSON object of strings, digits and theme colour
 * objects) and one row "content_constant". Nothing is read before the first use, so the
 * constructor calls no other provider.
 */
public class TranslationHelper {

    /**
     * Set together with uiText by setCurrentLanguage, so either one being null means no language
     * is loaded yet.
     */
    private JSONObject stringObjectMap;
    private UiText uiText;
    private ContentConstant contentConstant;

    TranslationHelper() {
    }

    /**
     * Loads the translations of the given UI language.
     */
    public synchronized void setCurrentLanguage(int languageId) {
        // The row must exist, since translations.value is read with no null check.
        Constant translations = getContentDatabase().getConstantByKey("translations_" + languageId);
        try {
            stringObjectMap = new JSONObject(translations.value);
        } catch (JSONException e) {
            throw new IllegalStateException("invalid translations for language " + languageId, e);
        }
        // The same text is parsed a second time for typed access; a JSONException above stops the
        // method before uiText changes.
        uiText = getGson().fromJson(translations.value, UiText.class);
    }

    public synchronized JSONObject getStringObjectMap() {
        if (stringObjectMap == null) {
            // Falls back to the lowest application language id; setCurrentLanguage fills uiText in
            // the same step.
            setCurrentLanguage(getLowestUiLanguageId());
        }
        return stringObjectMap;
    }

    public synchronized UiText getUiText() {
        if (uiText == null) {
            setCurrentLanguage(getLowestUiLanguageId());
        }
        return uiText;
    }

    /**
     * Null when the content database has no "content_constant" row.
     */
    public synchronized ContentConstant getContentConstant() {
        // A missing row leaves the field null, so every later call queries the database again
        // until the row appears.
        if (contentConstant == null) {
            Constant constant = getContentDatabase().getConstantByKey("content_constant");
            if (constant != null) {
                contentConstant = getGson().fromJson(constant.value, ContentConstant.class);
            }
        }
        return contentConstant;
    }

    /**
     * The translated string of the key, or the key itself when the language has no string for it.
     */
    public String getTranslation(String key) {
        // opt gives null for a missing key, and any value that is not a string also falls back,
        // e.g. a key whose value is a theme colour object returns the key itself.
        Object translation = getStringObjectMap().opt(key);
        return translation instanceof String ? (String) translation : key;
    }

    /**
     * Writes the ASCII digits of the number with the language's "digits" (ten characters, zero
     * first); other characters stay. Without digits the number is returned as it is.
     */
    public String getTranslatedNumber(String number) {
        String digits = getStringObjectMap().optString("digits");
        // optString gives an empty string when the language has no digits entry.
        if (digits.isEmpty()) {
            return number;
        }
        StringBuilder translated = new StringBuilder();
        for (char c : number.toCharArray()) {
            // Each ASCII digit picks the character at its own index: with digits d, "12:05"
            // becomes d[1] d[2] ':' d[0] d[5]. The digits string must hold at least ten
            // characters, or charAt throws for the higher digits.
            translated.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
        }
        return translated.toString();
    }

    private int getLowestUiLanguageId() {
        List<Languages> languages = getContentDatabase().getApplicationLanguages();
        // Needs at least one application language, because get(0) throws on an empty list; the
        // loop then keeps the minimum, e.g. ids 3, 1, 2 give 1.
        int lowest = languages.get(0).langID;
        for (Languages language : languages) {
            lowest = Math.min(lowest, language.langID);
        }
        return lowest;
    }

    private ContentDatabase getContentDatabase() {
        return General.getInstance().getAppComponent().provideDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite");
    }

    private Gson getGson() {
        return General.getInstance().getAppComponent().provideGson();
    }
}
