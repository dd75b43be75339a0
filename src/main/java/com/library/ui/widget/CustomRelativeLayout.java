/*
 * RelativeLayout with no added behaviour; having only the attribute constructor, it is inflated
 * from XML rather than built in code.
 */
package com.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
