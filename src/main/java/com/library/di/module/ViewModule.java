/*
 * Each method returns a new object per call; none shares state with the others.
 */
package com.library.di.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Objects that belong to one screen: each DaggerAppComponent built for an activity or fragment
 * holds its own subscriptions, handler and input method manager.
 */
public class ViewModule {

    CompositeSubscription compositeSubscription() {
        // Unsubscribing this container ends all subscriptions added so far, and later additions
        // are unsubscribed immediately.
        return new CompositeSubscription();
    }

    Handler handler() {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread creates
        // the Handler.
        return new Handler(Looper.getMainLooper());
    }

    InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
