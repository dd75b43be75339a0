package com.library.db.cache;

import android.content.Context;

import com.library.db.query.QueryBuilder;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the device database.
 *
 */
public class DeviceDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade, which drops and recreates every table, discarding stored
     * rows.
     */
    private static final int VERSION = 1; // change to update db schema

    /**
     * Default constructor.
     * <p>
     * Creates DB helper for the device database in given context.
     *
     * @param context      database context
     */
    DeviceDatabaseHelper(Context context) {
        super(context, "devicedb", null, VERSION);
    }

    /**
     * The onCreate method is called when there is no database and the caller is attempting to access
     * it.
     * <p>
     * This method creates all tables in the database.
     *
     * @param db the database being accessed
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: any version difference wipes the device tables and rebuilds them
        // through onCreate.
        if (newVersion != oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * Creates all database tables
     *
     * @param db database to create tables in
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(QueryBuilder.TableScripts.CREATE_TABLE_SETTINGS);
        db.execSQL(QueryBuilder.TableScripts.CREATE_TABLE_USERS);
        db.execSQL(QueryBuilder.TableScripts.CREATE_TABLE_DB_VERSIONS);
        db.execSQL(QueryBuilder.TableScripts.CREATE_TABLE_REQUEST_EXPLANATION);
    }

    /**
     * Tries to delete all tables in DB.
     *
     * @param db database to delete tables in
     */
    private void dropTables(SQLiteDatabase db) {
        // Every table created in createTables must be dropped here too, or an upgrade leaves it in
        // place while onCreate runs its create script again.
        db.execSQL(QueryBuilder.dropTable("settings"));
        db.execSQL(QueryBuilder.dropTable("users"));
        db.execSQL(QueryBuilder.dropTable("requestExplanation"));
        db.execSQL(QueryBuilder.dropTable("dbVersions"));
    }
}
