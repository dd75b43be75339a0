// Stand-in for TapTargetView's TapTarget (com.getkeepsafe.taptargetview, not served here):
// holds the target view, its title and the look that PlayerFragment sets through the fluent setters.
// The description, dim, shadow and tint setters keep nothing: the overlay draws none of these.
package com.getkeepsafe.taptargetview;

import android.graphics.Typeface;
import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    int outerCircleColor;
    float outerCircleAlpha = 0.96f;
    int targetCircleColor;
    int titleTextColor;
    int titleTextSize = 20;
    int targetRadius = 44;
    Typeface typeface;
    boolean cancelable = true;
    boolean transparentTarget;

    private TapTarget(View view, CharSequence title) {
        this.view = view;
        this.title = title;
    }

    /**
     * Unlike TapTarget's factory, this one accepts a null view or title without complaint.
     */
    public static TapTarget forView(View view, CharSequence title) {
        return new TapTarget(view, title);
    }

    /** Colour resource of the area around the target. */
    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColor = colorRes;
        return this;
    }

    /**
     * No 0-to-1 range check is made here; TapTarget's version refuses an alpha outside that range.
     */
    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    /** Colour resource of the circle drawn over the target view. */
    public TapTarget targetCircleColor(int colorRes) {
        targetCircleColor = colorRes;
        return this;
    }

    /** Colour resource of the title. */
    public TapTarget textColor(int colorRes) {
        titleTextColor = colorRes;
        return this;
    }

    public TapTarget titleTextColor(int colorRes) {
        titleTextColor = colorRes;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        return this;
    }

    /** Title size in sp. */
    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        return this;
    }

    public TapTarget textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TapTarget dimColor(int colorRes) {
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        return this;
    }

    /** Whether a tap away from the target dismisses the overlay. */
    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        return this;
    }

    /** Whether the target circle is left unfilled. */
    public TapTarget transparentTarget(boolean transparent) {
        transparentTarget = transparent;
        return this;
    }

    /** Radius of the target circle in dp. */
    public TapTarget targetRadius(int dp) {
        targetRadius = dp;
        return this;
    }
}
