/*
 * Composes SQL as strings from static helpers. A statement starts with a select, insert, update or
 * drop builder and grows by appending filter fragments and addClause. The bound values travel
 * separately in the args array passed to DatabaseOperations, in the order their ? marks appear.
 * Nested interfaces hold the CREATE TABLE texts of the per-user and device databases. Nothing here
 * checks its input or touches a database, so table and column names reach the SQL exactly as
 * given.
 */
package com.library.db.query;

import android.text.TextUtils;

/**
 * Builds SQL text. Every method returns a fragment that callers join with +; the WHERE/AND
 * fragments start with a space. Methods without a value parameter use ? placeholders, the others
 * put the given literal into the text as it is (quote strings with {@link #quote(String)}).
 */
public class QueryBuilder {

    /**
     * CREATE TABLE scripts of the user database ("&lt;id&gt;.sa"). Flags and counters are INTEGER
     * with DEFAULT 0, since inserts leave them out and queries bind 1 as the text "1";
     * lastUpdated/lastUpdateDate default to the insert time.
     */
    public interface TableSchema {
        /**
         * No column is a key or unique, so the table keeps whatever rows are inserted.
         * AppDataManager checks for an existing value before adding a default.
         */
        String CREATE_TABLE_APP_SETTINGS = "CREATE TABLE appSettings ("
                + "appSettingID INTEGER, deviceID TEXT, scope TEXT, name TEXT, dataType TEXT, value TEXT)";

        /**
         * rpID alone does not identify a plan; code that updates a plan matches rpID together with
         * deviceID.
         */
        String CREATE_TABLE_READING_PLANS = "CREATE TABLE readingPlans ("
                + "rpID INTEGER, deviceID TEXT, name TEXT, description TEXT, isActive INTEGER DEFAULT 0, "
                + "totalReadingCycles INTEGER DEFAULT 0, totalReadingTime INTEGER DEFAULT 0, "
                + "totalReadingCount INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_READING_PLAN_VERSES = "CREATE TABLE readingPlanVerses ("
                + "rpID INTEGER, rpDeviceID TEXT, vSeqNo INTEGER, isRead INTEGER DEFAULT 0, "
                + "totalReadingCount INTEGER DEFAULT 0, totalReadingTime INTEGER DEFAULT 0, "
                + "deleted INTEGER DEFAULT 0, lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_USER_VERSE_DATA = "CREATE TABLE userVerseData ("
                + "deviceID TEXT, vSeqNo INTEGER, isFavourite INTEGER DEFAULT 0, isRead INTEGER DEFAULT 0, "
                + "totalReadingCount INTEGER DEFAULT 0, totalReadingTime INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_CONTINUE_READING = "CREATE TABLE continueReading ("
                + "rpID INTEGER, rpDeviceID TEXT, vSeqNo INTEGER, langID INTEGER, lastReadPosition REAL, "
                + "lastReadWithAudio INTEGER DEFAULT 0, viewedFrom TEXT, deleted INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_VERSE_STATISTICS = "CREATE TABLE verseStatistics ("
                + "statID INTEGER, deviceID TEXT, rpID INTEGER, rpDeviceID TEXT, vSeqNo INTEGER, "
                + "startDate TEXT, startTime TEXT, duration INTEGER DEFAULT 0, markedAsRead INTEGER DEFAULT 0, "
                + "readingScore REAL DEFAULT 0, audioON INTEGER DEFAULT 0, accessedFrom TEXT, langID INTEGER, "
                + "viewedFrom TEXT, lastReadPosition REAL, isHistoryDeleted INTEGER DEFAULT 0, "
                + "lastUpdateDate DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_BOOKMARKS = "CREATE TABLE bookmarks ("
                + "bookmarkID INTEGER, deviceID TEXT, vSeqNo INTEGER, langID INTEGER, startPos REAL, "
                + "viewedFrom TEXT, bookMarkedWithAudio INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_USER_HIGHLIGHTS = "CREATE TABLE userHighlights ("
                + "highlightID INTEGER, deviceID TEXT, vSeqNo INTEGER, langID INTEGER, startPos INTEGER, "
                + "endPos INTEGER, highlightColor INTEGER, deleted INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_USER_NOTES = "CREATE TABLE userNotes ("
                + "noteID INTEGER, deviceID TEXT, vSeqNo INTEGER, noteType INTEGER, text TEXT, contentType TEXT, "
                + "deleted INTEGER DEFAULT 0, lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_USER_LANGUAGES = "CREATE TABLE userLanguages ("
                + "deviceID TEXT, langID INTEGER, isUILang INTEGER DEFAULT 0, isContentLang INTEGER DEFAULT 0, "
                + "lastUpdated DATETIME DEFAULT CURRENT_TIMESTAMP)";

        String CREATE_TABLE_VERSIONS = "CREATE TABLE versions ("
                + "appVersion TEXT, buildVersion TEXT, contentDBVersion INTEGER, contentDataVersion INTEGER, "
                + "userDBVersion INTEGER, osName TEXT, osVersion TEXT)";
    }

    /**
     * CREATE TABLE scripts of the device database ("devicedb").
     */
    public interface TableScripts {
        String CREATE_TABLE_SETTINGS = "CREATE TABLE settings (name TEXT, value TEXT)";

        String CREATE_TABLE_USERS = "CREATE TABLE users (userID INTEGER, name TEXT)";

        /**
         * Holds one version number per database name.
         */
        String CREATE_TABLE_DB_VERSIONS = "CREATE TABLE dbVersions (dbName TEXT, version INTEGER)";

        String CREATE_TABLE_REQUEST_EXPLANATION = "CREATE TABLE requestExplanation ("
                + "permission TEXT, explained INTEGER DEFAULT 0)";
    }

    /**
     * Chosen over the varargs overload when no columns are passed, since Java prefers the
     * fixed-arity method.
     */
    public static String select(String table) {
        return "SELECT * FROM " + table;
    }

    public static String select(String table, String... columns) {
        // Needs at least one column. For example, select("verses", "vSeqNo", "vText") gives
        // "SELECT vSeqNo, vText FROM verses".
        return "SELECT " + TextUtils.join(", ", columns) + " FROM " + table;
    }

    /**
     * @return "SELECT projection FROM table", the projection as given
     */
    public static String selectParts(String projection, String table) {
        return "SELECT " + projection + " FROM " + table;
    }

    /**
     * @return "SELECT projectionTable.* FROM fromTable", to be followed by joins
     */
    public static String selectJoin(String projectionTable, String fromTable) {
        // For example, selectJoin("verses", "verses") + innerJoin("verses", "sections", "sSeqNo")
        // gives "SELECT verses.* FROM verses INNER JOIN sections ON verses.sSeqNo =
        // sections.sSeqNo". Only the projected table's columns reach the cursor.
        return "SELECT " + projectionTable + ".* FROM " + fromTable;
    }

    /**
     * Pairs with DatabaseOperations.useAggregateFunction, which reads the count from the first
     * column.
     */
    public static String selectCount(String table) {
        return "SELECT COUNT(*) FROM " + table;
    }

    /**
     * A SUM over no rows is NULL, which useAggregateFunction reports as 0.
     */
    public static String selectSum(String table, String column) {
        return "SELECT SUM(" + column + ") FROM " + table;
    }

    /**
     * @return " INNER JOIN right ON left.column = right.column"
     */
    public static String innerJoin(String left, String right, String column) {
        return " INNER JOIN " + right + " ON " + left + "." + column + " = " + right + "." + column;
    }

    public static String whereEqual(String column) {
        return " WHERE " + column + " = ?";
    }

    /**
     * The value goes in unquoted. For example, whereEqual("name", quote("a'b")) gives " WHERE name
     * = 'a''b'", and whereEqual("langID", "2") gives " WHERE langID = 2".
     */
    public static String whereEqual(String column, String value) {
        return " WHERE " + column + " = " + value;
    }

    public static String andEqual(String column) {
        return " AND " + column + " = ?";
    }

    public static String andEqual(String column, String value) {
        return " AND " + column + " = " + value;
    }

    public static String whereNotEqual(String column) {
        return " WHERE " + column + " != ?";
    }

    public static String andNotEqual(String column) {
        return " AND " + column + " != ?";
    }

    public static String andNotEqual(String column, String value) {
        return " AND " + column + " != " + value;
    }

    /**
     * count must equal the number of args bound for the list. For example, whereIn("vSeqNo", 3)
     * gives " WHERE vSeqNo IN (?,?,?)".
     */
    public static String whereIn(String column, int count) {
        return " WHERE " + column + " IN (" + placeholders(count) + ")";
    }

    public static String andIn(String column, int count) {
        return " AND " + column + " IN (" + placeholders(count) + ")";
    }

    public static String whereNotIn(String column, int count) {
        return " WHERE " + column + " NOT IN (" + placeholders(count) + ")";
    }

    /**
     * The pattern, with any % wildcards, is supplied in args rather than in the SQL.
     */
    public static String whereLike(String column) {
        return " WHERE " + column + " LIKE ?";
    }

    public static String andLike(String column) {
        return " AND " + column + " LIKE ?";
    }

    /**
     * Adds no placeholder, so it does not shift the positions of the args.
     */
    public static String andNotNull(String column) {
        return " AND " + column + " IS NOT NULL";
    }

    /**
     * @param groupBy GROUP BY expression, or null for none
     * @param orderBy ORDER BY expression (may carry DESC/LIMIT), or null for none
     */
    public static String addClause(String groupBy, String orderBy) {
        // With both null the result is empty. For example, addClause(null, "sSeqNo, vsSeqNo")
        // gives " ORDER BY sSeqNo, vsSeqNo", and GROUP BY always comes before ORDER BY.
        return (groupBy != null ? " GROUP BY " + groupBy : "")
                + (orderBy != null ? " ORDER BY " + orderBy : "");
    }

    /**
     * Columns left out take their DEFAULT values. For example, {"userID", "name"} on users gives
     * "INSERT INTO users (userID, name) VALUES (?,?)".
     */
    public static String preparedInsert(String table, String[] columns) {
        return "INSERT INTO " + table + " (" + TextUtils.join(", ", columns) + ") VALUES ("
                + placeholders(columns.length) + ")";
    }

    /**
     * @param rows row tuples as SQL text, each like "(1,'a',0)"
     */
    public static String bulkInsert(String table, String[] columns, String[] rows) {
        // Needs at least one row, and string values inside the rows must already be quoted with
        // quote.
        return "INSERT INTO " + table + " (" + TextUtils.join(", ", columns) + ") VALUES "
                + TextUtils.join(", ", rows);
    }

    /**
     * @param columns   columns set to ? placeholders, or null for none
     * @param nowColumn column set to the current date and time, or null for none
     */
    public static String preparedUpdate(String table, String[] columns, String nowColumn) {
        // No WHERE is added; callers append one, or every row is updated. Passing null for both
        // columns and nowColumn leaves the SET list empty.
        StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? ", " : "").append(columns[i]).append(" = ?");
            }
        }
        if (nowColumn != null) {
            // The comma depends on the length check, so an empty columns array behaves like null.
            // For example, ("readingPlans", {"name"}, "lastUpdated") gives "UPDATE readingPlans
            // SET name = ?, lastUpdated = CURRENT_TIMESTAMP".
            sql.append(columns != null && columns.length > 0 ? ", " : "")
                    .append(nowColumn).append(" = ").append(currentSQLDateTime());
        }
        return sql.toString();
    }

    /**
     * @param assignments SET assignments as SQL text, e.g. "isRead = 1"
     */
    public static String update(String table, String... assignments) {
        // Assignments are inserted as given, joined with ", ", so any string values in them must
        // already be quoted.
        return "UPDATE " + table + " SET " + TextUtils.join(", ", assignments);
    }

    /**
     * The current date and time as an SQL expression, in the same form as the
     * DEFAULT CURRENT_TIMESTAMP columns ("yyyy-MM-dd HH:mm:ss", UTC).
     */
    public static String currentSQLDateTime() {
        // SQLite evaluates this when the statement runs, not when the string is built.
        return "CURRENT_TIMESTAMP";
    }

    /**
     * @return the value as an SQL string literal, with ' doubled
     */
    public static String quote(String value) {
        // value must not be null, since replace is called on it. For example, quote("it's") gives
        // "'it''s'".
        return "'" + value.replace("'", "''") + "'";
    }

    public static String dropTable(String table) {
        // IF EXISTS makes dropping a table that is not there a no-op rather than an error.
        return "DROP TABLE IF EXISTS " + table;
    }

    /**
     * For example, 3 gives "?,?,?". Zero or a negative count gives an empty string, since the loop
     * never runs.
     */
    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i > 0 ? "," : "").append("?");
        }
        return marks.toString();
    }
}
