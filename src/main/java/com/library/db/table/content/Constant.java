/*
 * Plain key/value holder: public mutable fields, no constructor logic or checks.
 */
package com.library.db.table.content;

/**
 * A row of the content table Constants: a key and its (often JSON) value.
 */
public class Constant {

    public String key;
    public String value;
}
