/*
 * Gives every screen the same lifecycle: onCreate injects the shared helpers through a component
 * built from the app-wide one, then registers on the bus, and onDestroy unregisters and cancels
 * the subscriptions. Subclasses must call super in both, and may use the injected fields only once
 * super.onCreate returns. It also offers a lazily built loading spinner and status bar theming.
 */
package com.library.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.library.General;
import com.library.db.cache.DatabaseHelperCache;
import com.library.di.component.DaggerAppComponent;
import com.library.di.module.ViewModule;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.common.CommonUtils;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;
import com.squareup.otto.Bus;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen: injects the shared objects in onCreate and keeps the screen registered on
 * the event bus until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set at construction, so subclass field initialisers can already look up helpers.
     */
    protected DatabaseHelperCache databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();

    /**
     * Filled by BaseActivity_MembersInjector inside onCreate; all are null until then, so no
     * constructor or field initialiser may use them.
     */
    protected CompositeSubscription compositeSubscription;
    protected Bus bus;
    protected Gson gson;
    protected Prefs prefs;
    protected LanguageSettings languageManager;
    protected ThemeManager themeManager;
    protected TranslationHelper translationHelper;
    protected AppSettings settingsManager;

    private ProgressBar loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the fields are set before any framework callback
        // started by super.onCreate can reach subclass code.
        DaggerAppComponent.builder()
                .appComponent(General.getInstance().getAppComponent())
                .viewModule(new ViewModule())
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
        // Registering needs the injected bus, so it must come after injection; from here the
        // screen receives bus events until onDestroy.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event reaches the screen while its subscriptions are being
        // cancelled.
        bus.unregister(this);
        // clear unsubscribes every added subscription and empties the set, so pending work no
        // longer delivers results to a destroyed screen.
        compositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * True when this click comes too soon after the last accepted one.
     */
    public boolean isClickDisabled() {
        return !CommonUtils.isClickEnabled();
    }

    public void launchActivity(Context context, Class<?> activityClass) {
        startActivity(new Intent(context, activityClass));
    }

    /**
     * Shows an indeterminate progress bar centred over the content view.
     */
    protected void showLoader() {
        // The spinner is built on the first call and reused, so repeated calls never stack several
        // spinners.
        if (loader == null) {
            loader = new ProgressBar(this);
            loader.setIndeterminate(true);
            ViewGroup content = findViewById(android.R.id.content);
            // The content view is a FrameLayout, so FrameLayout.LayoutParams with Gravity.CENTER
            // centres the spinner over the screen's layout.
            content.addView(loader, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        loader.setVisibility(View.VISIBLE);
    }

    protected void hideLoader() {
        // Before the first showLoader there is no spinner, so this does nothing; GONE keeps the
        // view attached for the next show.
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    public void logFlurryEvent(String eventName, Map<String, String> params) {
        General.getInstance().logFlurryEvent(eventName, params);
    }

    /**
     * Styles the window with the current theme; lists redraw their rows themselves.
     */
    protected void applyTheme() {
        // parseColor takes strings such as "#3F51B5" or "#FF3F51B5" and throws
        // IllegalArgumentException on a string it cannot read.
        getWindow().setStatusBarColor(Color.parseColor(themeManager.getThemeModel().getPrimaryColor()));
    }
}
