package com.library.util.common;

import android.content.Context;

public class FontCache {

    private final Context context;

    FontCache(Context context) {
        this.context = context;
    }
}
