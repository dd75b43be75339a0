/*
 * Each inject call fills the injected fields of the given screen, so a screen must call it before
 * using those fields.
 */
package com.library.di.component;

import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseFragment;

/**
 * Fills the injected fields of the screen base classes.
 */
public interface ViewComponent {

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);
}
