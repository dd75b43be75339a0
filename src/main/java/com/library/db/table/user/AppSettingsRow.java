/*
 * Every field is text; callers convert value according to dataType themselves.
 */
package com.library.db.table.user;

/**
 * A row of the appSettings table. value is stored as text and read according to dataType.
 */
public class AppSettingsRow {

    public String deviceID;
    public String name;
    public String dataType;
    public String value;
}
