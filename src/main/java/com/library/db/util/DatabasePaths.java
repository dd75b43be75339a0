package com.library.db.util;

import com.library.General;

public class DatabasePaths {

    /**
     * Builds the path of the given database file.
     *
     * @param databaseFilename database file name
     * @return database file path
     */
    public static String getDatabasePath(String databaseFilename) {
        // The path includes the package name, e.g. package p and file x.db give
        // data/data/p/databases/x.db.
        return "data/data/" + General.getInstance().getApplicationContext().getPackageName() + "/databases/"
                + databaseFilename;
    }

    public interface ColumnTypes {
        String TEXT = null;
        byte[] BLOB = null;
    }
}
