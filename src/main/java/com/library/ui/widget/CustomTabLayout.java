/*
 * TabLayout with no added behaviour; its only constructor takes XML attributes, so it is inflated
 * from layouts.
 */
package com.library.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
