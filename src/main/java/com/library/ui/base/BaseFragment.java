/*
 * Gives fragments the same injection as screens: onCreate builds a component from the app-wide one
 * and fills the protected fields before the framework's own onCreate runs, and onDestroy cancels
 * the fragment's subscriptions. Unlike BaseActivity, it never registers on the bus.
 */
package com.library.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.library.General;
import com.library.db.cache.DatabaseHelperCache;
import com.library.di.component.DaggerAppComponent;
import com.library.di.module.ViewModule;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.common.CommonUtils;
import com.library.util.network.NetworkUtils;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: injects the shared objects in onCreate and drops the fragment's
 * subscriptions in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Filled by BaseFragment_MembersInjector in onCreate and null before it, so constructors and
     * field initialisers must not use them.
     */
    protected CompositeSubscription compositeSubscription;
    protected LanguageSettings languageManager;
    protected DatabaseHelperCache databaseManager;
    protected ThemeManager themeManager;
    protected TranslationHelper translationHelper;
    protected AppSettings appSettings;

    /**
     * Not injected: a subclass that needs it assigns it.
     */
    protected NetworkUtils networkUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DaggerAppComponent.builder()
                .appComponent(General.getInstance().getAppComponent())
                .viewModule(new ViewModule())
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // clear cancels every subscription added by this fragment and empties the set before the
        // framework's own teardown runs.
        compositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * True when this click comes too soon after the last accepted one.
     */
    public boolean isClickDisabled() {
        return !CommonUtils.isClickEnabled();
    }
}
