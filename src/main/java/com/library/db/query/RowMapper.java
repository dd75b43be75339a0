/*
 * Single-method contract, so a row mapper can be written as a lambda.
 */
package com.library.db.query;

import android.database.Cursor;

/**
 * Turns the cursor's current row into one result object.
 *
 * @param <T> result type
 */
public interface RowMapper<T> {

    T map(Cursor cursor);
}
