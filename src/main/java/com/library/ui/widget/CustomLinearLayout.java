/*
 * LinearLayout whose subclasses get the app's ThemeManager without injection. Its three
 * constructors match LinearLayout's, so it can be built in code, inflated from XML, or given a
 * default style attribute.
 */
package com.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.library.General;
import com.library.ui.theme.ThemeManager;

public class CustomLinearLayout extends LinearLayout {

    /**
     * Set by the field initialiser, so it is ready before a subclass constructor body runs.
     */
    protected ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
