/*
 * Holds a string key and value that Gson maps to JSON members named "key" and "value". Equality
 * compares both fields with the null-tolerant TextUtils.equals, and toString prints both.
 */
package com.library.ui.settings;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyVal {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("value")
    private String value;

    
    public String getKey() {
        return key;
    }

    
    public void setKey(String key) {
        this.key = key;
    }

    
    public String getValue() {
        return value;
    }

    
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof KeyVal) && TextUtils.equals(key, ((KeyVal)o).key) && TextUtils.equals(value, ((KeyVal)o).value);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        final int prime = 31;
        // The hash uses only the key, so pairs that are equal in both fields always hash alike.
        // Entries with the same key but different values simply collide. A null key gives 31 * 17
        // = 527.
        hash = prime * hash + (key == null ? 0 : key.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "KeyVal{" + "key='" + key + '\'' + ", value='" + value + '\'' + '}';
    }
}
