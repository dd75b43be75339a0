/*
 * A LinearLayout that, inside a CoordinatorLayout, gets MoveUpwardBehavior by default so it rises
 * above a Snackbar; its constructors only pass their arguments on to LinearLayout.
 */
package org.talleria.vsma.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@CoordinatorLayout.DefaultBehavior(MoveUpwardBehavior.class)
public class CustomFabLinearLayout extends LinearLayout {

    public CustomFabLinearLayout(Context context) {
        super(context);
    }

    public CustomFabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
