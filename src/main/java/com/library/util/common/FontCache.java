/*
 * Holds nothing; its package-private constructor lets only this package, such as FontCacheFactory,
 * create it.
 */
package com.library.util.common;

import android.content.Context;

/**
 * Made by FontCacheFactory from the app context; no member of it is used, so it keeps nothing.
 */
public class FontCache {

    FontCache(Context context) {
    }
}
