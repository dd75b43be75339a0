/*
 * Plain holder with public fields; app, build and OS versions are text, while the database and
 * data versions are ints.
 */
package com.library.db.table.user;

/**
 * A row of the versions table (user database; the content database has the same table without
 * userDBVersion and contentDataVersion).
 */
public class AppVersionInfo {

    public String appVersion;
    public String buildVersion;
    public int contentDBVersion;
    public int contentDataVersion;
    public int userDBVersion;
    public String osName;
    public String osVersion;
}
