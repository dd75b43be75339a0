/*
 * Wraps raw queries on an SQLCipher database. Each method runs the SQL with its bound args, walks
 * the cursor, and turns rows into objects through the given RowMapper or into a single int. The
 * finally blocks close the cursor even when the mapper throws.
 */
package com.library.db.query;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query on the given database and maps its rows. Every cursor is closed before returning.
 */
public class DatabaseOperations {

    /**
     * @return the first row mapped, or null when the query returns no row
     */
    public <T> T select(SQLiteDatabase database, String sql, String[] args, RowMapper<T> mapper) {
        Cursor cursor = database.rawQuery(sql, args);
        try {
            // Only the first row is mapped; any further rows are ignored.
            return cursor.moveToFirst() ? mapper.map(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return every row mapped, in query order; empty when there is no row
     */
    public <T> List<T> selectMultiple(SQLiteDatabase database, String sql, String[] args, RowMapper<T> mapper) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while (cursor.moveToNext()) {
                rows.add(mapper.map(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Runs a COUNT/SUM style query.
     *
     * @return the first column of the first row as int; 0 when there is no row or the value is null
     */
    public int useAggregateFunction(SQLiteDatabase database, String sql, String[] args) {
        Cursor cursor = database.rawQuery(sql, args);
        try {
            // A SUM over no matching rows yields SQL NULL rather than no row, which is why the
            // null case is folded into 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
