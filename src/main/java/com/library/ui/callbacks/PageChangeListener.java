package com.library.ui.callbacks;

import android.support.v4.view.ViewPager;

/**
 * Declares nothing of its own beyond the members of ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
