// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here): a plain image view
// without zooming, usable from layouts.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    /**
     * This is the only constructor; PhotoView also has one-argument and three-argument
     * constructors.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
