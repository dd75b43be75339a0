/*
 * Gives the SQLite errors of SQLiteDatabase and SQLiteOpenHelper one unchecked type.
 */
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

/**
 * Stand-in for SQLCipher's SQLiteException (see {@link SQLiteDatabase}). The stand-in throws it
 * in place of android.database.sqlite.SQLiteException, whose message and cause it carries.
 */
public class SQLiteException extends SQLException {

    public SQLiteException(String error) {
        super(error);
    }

    static SQLiteException from(android.database.sqlite.SQLiteException e) {
        SQLiteException exception = new SQLiteException(e.getMessage());
        exception.initCause(e);
        return exception;
    }
}
