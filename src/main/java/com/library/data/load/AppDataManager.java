/*
 * Loads the content and user data that screens share and keeps it in memory for one content
 * language. loadDBHelpers prepares both databases and writes any missing default settings.
 * loadInitialData then runs loadData on an io thread. loadData builds fresh section, favourite,
 * subject and reading-plan collections, swaps them in together, and is followed by an
 * AppDataLoadedEvent on the main thread. loadData, the getters and
 * addOrUpdateReadingPlanInLocalArray all lock on this object; the latter patches one plan in
 * place, using the language of the last load.
 */
package com.library.data.load;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.table.user.ReadingPlans;
import com.library.settings.SettingKey;
import com.library.ui.settings.LanguageSettings;
import com.library.util.common.CommonUtils;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opens the app's databases and keeps the lists the screens share for the current content
 * language: sections with their verses, favourite verse ids, subjects and reading plans, each with
 * their sections and verses.
 */
public class AppDataManager {

    /**
     * Fetched once from the app component in the constructor and used by every later load.
     */
    private final DatabaseHelperCache databaseHelperCache;
    private final Prefs prefs;
    private final LanguageSettings languageSettings;
    private final Bus bus;

    /**
     * Content language of the last load; null until a load has run.
     */
    private Integer loadedLanguageId;
    /**
     * Starts empty rather than null, so the getters return usable empty collections before the
     * first load.
     */
    private List<SectionGroup> sectionsData = new ArrayList<>();
    private List<Integer> favoriteVSeqNos = new ArrayList<>();
    private Map<Subject, List<SectionGroup>> subjectsData = new LinkedHashMap<>();
    private Map<ReadingPlans, List<SectionGroup>> readingPlansData = new LinkedHashMap<>();

    /**
     * Package-private; AppDataManagerFactory builds it, and it takes its collaborators from the
     * app component instead of parameters.
     */
    AppDataManager() {
        databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
        prefs = General.getInstance().getAppComponent().providePrefs();
        languageSettings = General.getInstance().getAppComponent().provideLanguageManager();
        bus = General.getInstance().getAppComponent().provideBus();
    }

    /**
     * Puts the content database helper (which copies the shipped database on first run) and the
     * current user's database helper into the cache, and opens the user database so that it is
     * created on first run.
     */
    public void loadDBHelpers() {
        // The returned helper is ignored here; the call exists for its side effect of creating and
        // caching the content helper before anything reads it.
        databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        getUserDatabase().getWritableDatabase(General.getInstance().pwdUser());
        // Runs last because it reads the content database's defaults and the user database's
        // existing rows, both prepared by the two lines above.
        addDefaultSettings();
    }

    /**
     * Adds each setting that has no row yet with its default from the content database's
     * "setting_defaults" JSON; objects are stored as their JSON text.
     */
    private void addDefaultSettings() {
        AppSettings appSettings = General.getInstance().getAppComponent().provideAppSettingManager();
        Gson gson = General.getInstance().getAppComponent().provideGson();
        ContentDatabase contentDatabase = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        // Gson turns JSON numbers into Double when the target is Object, so a default of 1 arrives
        // as 1.0.
        Map<String, Object> defaults = gson.fromJson(contentDatabase.getConstantByKey("setting_defaults").value,
                new TypeToken<Map<String, Object>>() { }.getType());
        for (SettingKey key : SettingKey.values()) {
            Object value = defaults.get(key.getKeyString());
            // A setting that already has a row is never overwritten, so a user's change survives
            // every start. Keys absent from the JSON are skipped.
            if (value != null && getUserDatabase().getAppSettingsValue(key.getKeyString()) == null) {
                // Maps and lists become JSON text; scalars pass through as parsed. For example, a
                // list default [1,2] is stored as "[1.0,2.0]".
                appSettings.addValueInAppSettings(key, value instanceof Map || value instanceof List ? gson.toJson(value) : value);
            }
        }
    }

    /**
     * Reloads all lists for the current content language on an io thread. The result (one null)
     * arrives on the main thread, where an AppDataLoadedEvent is posted once the load has ended.
     */
    public Observable<Void> loadInitialData() {
        // fromCallable is lazy, so every subscription reruns the whole load. The null return only
        // serves as the single emitted item.
        return Observable.fromCallable(() -> {
            loadData();
            return (Void) null;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> bus.post(new AppDataLoadedEvent()));
    }

    /**
     * Builds everything into locals and assigns the fields only at the end. If a query throws
     * midway, the previous collections stay in place and still match loadedLanguageId.
     */
    private synchronized void loadData() {
        // Read once, so the sections, subjects and plans of one load all use the same language.
        int langId = languageSettings.getContentLanguageIdFromAppSettings();
        ContentDatabase contentDatabase = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        UserDatabaseHelper userDatabase = getUserDatabase();

        List<SectionGroup> sections = loadSections(contentDatabase, langId);

        List<Integer> favourites = userDatabase.getAllvSeqNoForFavouriteVerses(CommonUtils.getDeviceId());

        Map<Subject, List<SectionGroup>> subjects = new LinkedHashMap<>();
        // Subjects come in subjectID order; the LinkedHashMap below keeps that order for callers
        // that iterate it.
        for (Subject subject : contentDatabase.getAllSubjects(langId, null, "subjectID")) {
            List<SectionGroup> subjectSections = new ArrayList<>();
            for (Sections section : contentDatabase.getSectionsBySubjectId(subject.subjectID, langId)) {
                SectionGroup sectionGroup = new SectionGroup();
                sectionGroup.setSections(section);
                sectionGroup.setVerses(contentDatabase.getVersesBysSeqNoAndSubjectId(section.sSeqNo,
                        subject.subjectID, langId, null, "verses.vsSeqNo"));
                subjectSections.add(sectionGroup);
            }
            subjects.put(subject, subjectSections);
        }

        Map<ReadingPlans, List<SectionGroup>> readingPlans = new LinkedHashMap<>();
        // Each plan's sections and verses are read with the plan's own deviceID, since a plan is
        // identified by rpID together with deviceID.
        for (ReadingPlans readingPlan : userDatabase.getAllReadingPlans()) {
            readingPlans.put(readingPlan, userDatabase.getSectionVerseMapByReadingPlan(readingPlan.rpID,
                    langId, readingPlan.deviceID));
        }

        sectionsData = sections;
        favoriteVSeqNos = favourites;
        subjectsData = subjects;
        readingPlansData = readingPlans;
        // Set last; addOrUpdateReadingPlanInLocalArray uses this value to read a plan in the same
        // language as the rest of the data.
        loadedLanguageId = langId;
    }

    /**
     * Every section of the language in sSeqNo order, each with its verses in vsSeqNo order.
     */
    private List<SectionGroup> loadSections(ContentDatabase contentDatabase, int langId) {
        // Keyed by sSeqNo so each verse finds its section in constant time. Insertion order keeps
        // the sections in query order. If two sections share an sSeqNo, the later one replaces the
        // earlier one but keeps the earlier position.
        Map<Integer, SectionGroup> sectionGroups = new LinkedHashMap<>();
        for (Sections section : contentDatabase.getAllSections(langId, null, "sSeqNo")) {
            SectionGroup sectionGroup = new SectionGroup();
            sectionGroup.setSections(section);
            sectionGroup.setVerses(new ArrayList<>());
            sectionGroups.put(section.sSeqNo, sectionGroup);
        }
        for (Verses verse : contentDatabase.getVersesOrderedBysSeqNo(langId, null, "sSeqNo, vsSeqNo")) {
            SectionGroup sectionGroup = sectionGroups.get(verse.sSeqNo);
            // A verse whose sSeqNo matches no section is dropped. For example, with sections 1 to
            // 3, a verse with sSeqNo 4 is not kept.
            if (sectionGroup != null) {
                sectionGroup.getVerses().add(verse);
            }
        }
        return new ArrayList<>(sectionGroups.values());
    }

    /**
     * Replaces the plan's entry in the reading plans list with the plan as stored now (a deleted
     * plan is only removed). Before the first load there is no list yet; that load reads the plan.
     */
    public synchronized void addOrUpdateReadingPlanInLocalArray(int rpId, String deviceId) {
        // Before the first load the map is empty and there is no language to read in. The next
        // loadData will pick up the plan anyway.
        if (loadedLanguageId == null) {
            return;
        }
        // Removing through the iterator is what allows deletion during the walk; calling remove on
        // the map inside a for-each would throw ConcurrentModificationException. Every entry
        // matching both rpID and deviceID is removed, duplicates included.
        Iterator<ReadingPlans> readingPlans = readingPlansData.keySet().iterator();
        while (readingPlans.hasNext()) {
            ReadingPlans readingPlan = readingPlans.next();
            if (readingPlan.rpID == rpId && deviceId.equals(readingPlan.deviceID)) {
                readingPlans.remove();
            }
        }
        UserDatabaseHelper userDatabase = getUserDatabase();
        ReadingPlans readingPlan = userDatabase.getReadingPlanById(rpId, true);
        if (readingPlan != null) {
            // Re-inserting after the removal puts the plan at the end of the map's iteration
            // order, not back at its old position.
            readingPlansData.put(readingPlan, userDatabase.getSectionVerseMapByReadingPlan(rpId,
                    loadedLanguageId, deviceId));
        }
    }

    private UserDatabaseHelper getUserDatabase() {
        // The helper key is the current user's id as text, so after the user id preference
        // changes, every call here reaches the new user's database.
        return databaseHelperCache.getDatabaseHelper(String.valueOf(prefs.getInteger("current_user_id")));
    }

    /**
     * The getters return the held collections, not copies. A load replaces them, so a reference
     * taken earlier keeps the old data. The reading-plans map, however, is also changed in place
     * by addOrUpdateReadingPlanInLocalArray.
     */
    public synchronized List<SectionGroup> getSectionsData() {
        return sectionsData;
    }

    public synchronized List<Integer> getFavoriteVSeqNos() {
        return favoriteVSeqNos;
    }

    public synchronized Map<Subject, List<SectionGroup>> getSubjectsData() {
        return subjectsData;
    }

    public synchronized Map<ReadingPlans, List<SectionGroup>> getReadingPlansData() {
        return readingPlansData;
    }
}
