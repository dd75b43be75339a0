/*
 * Unchecked exception that holds only a message; SQLiteException extends it.
 */
package net.sqlcipher;

/**
 * Stand-in for SQLCipher's SQLException (see {@link net.sqlcipher.database.SQLiteDatabase}).
 */
public class SQLException extends RuntimeException {

    public SQLException(String error) {
        super(error);
    }
}
