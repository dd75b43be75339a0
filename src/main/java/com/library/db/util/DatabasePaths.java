package com.library.db.util;

import com.library.General;

import java.io.File;

public class DatabasePaths {

    /**
     * Builds the path of the given database file.
     *
     * @param databaseFilename database file name
     * @return database file path
     */
    public static String getDatabasePath(String databaseFilename) {
        // The context's database folder, e.g. file x.db gives <databases folder>/x.db. A name with a
        // folder part (an asset path such as db/x.db) stays below that folder.
        File databasesFolder = General.getInstance().getApplicationContext()
                .getDatabasePath(new File(databaseFilename).getName()).getParentFile();
        return new File(databasesFolder, databaseFilename).getPath();
    }

    public interface ColumnTypes {
        String TEXT = null;
        byte[] BLOB = null;
    }
}
