/*
 * An empty class whose only constructor takes a Context and ignores it.
 */
package com.library.util.validation;

import android.content.Context;

/**
 * Made by ValidationUtilsFactory from the app context; no member of it is used, so it keeps nothing.
 */
public class ValidationUtils {

    ValidationUtils(Context context) {
    }
}
