package com.library.ui.callbacks;

import android.support.v4.view.ViewPager;

/**
 * Declares nothing of its own beyond the members of ViewPager.f.
 */
public interface PageChangeListener extends ViewPager.f {
}
