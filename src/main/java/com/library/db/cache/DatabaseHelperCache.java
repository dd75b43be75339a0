package com.library.db.cache;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Caching {@link net.sqlcipher.database.SQLiteOpenHelper} with given database name (file).
 *
 */
public class DatabaseHelperCache {

    private final SimpleArrayMap<String, SQLiteOpenHelper> helpers = new SimpleArrayMap<>();
    private final Context context;

    /**
     * Default constructor - constructs database helpers for provided context
     *
     * @param context app context
     */
    DatabaseHelperCache(Context context) {
        this.context = context;
    }

    /**
     * Loads or creates (if not presented) {@link net.sqlcipher.database.SQLiteOpenHelper} for given
     * database file.
     *
     * @param databaseFilename to create helper for
     * @param <T>              type of helper
     * @return {@link net.sqlcipher.database.SQLiteOpenHelper} instance
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SQLiteOpenHelper> T getDatabaseHelper(String databaseFilename) {
        // Synchronized, so concurrent callers for one name share a single helper instead of each
        // creating one.
        if (helpers.containsKey(databaseFilename)) {
            return (T) helpers.get(databaseFilename);
        }

        SQLiteOpenHelper helper;
        // A null name throws NullPointerException here at the latest. Any name other than the two
        // fixed ones gets a UserDatabaseHelper on name + ".sa", e.g. "0" opens "0.sa".
        switch (databaseFilename) {
            case "devicedb":
                helper = new DeviceDatabaseHelper(context);
                break;
            case "contentdb_sv.sqlite":
                helper = new ContentDatabase(context);
                break;
            default:
                helper = new UserDatabaseHelper(context,
                        databaseFilename + ".sa");
                break;
        }

        helpers.put(databaseFilename, helper);
        return (T) helpers.get(databaseFilename);
    }

    /**
     * Closes and clears all helpers
     */
    public synchronized void clearCache() {
        for (int i = 0; i < helpers.size(); i++) {
            helpers.valueAt(i).close();
        }
        helpers.clear();
    }

    @Override
    protected void finalize() throws Throwable {
        clearCache();
        super.finalize();
    }

}
