package com.library.util.validation;

import android.content.Context;

public class ValidationUtils {

    private final Context context;

    ValidationUtils(Context context) {
        this.context = context;
    }
}
