/*
 * Button that adds nothing to AppCompatButton; its only constructor takes XML attributes, so it is
 * made by layout inflation.
 */
package com.library.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
