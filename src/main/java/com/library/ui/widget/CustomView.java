/*
 * Plain View subclass with no added behaviour; it is inflated from XML through its attribute
 * constructor.
 */
package com.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
