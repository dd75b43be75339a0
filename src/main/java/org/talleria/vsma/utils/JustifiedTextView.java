/*
 * Shows an HTML string in a WebView; the string's relative references load from the app's assets.
 */
package org.talleria.vsma.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows html text. Relative links (images, styles) resolve against the app's
 * assets.
 */
public class JustifiedTextView extends WebView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String html) {
        // Passing null as the history URL leaves the default for going back; the base URL resolves
        // relative paths such as img/a.png to assets/img/a.png.
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
