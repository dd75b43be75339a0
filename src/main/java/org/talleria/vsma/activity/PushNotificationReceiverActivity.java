/*
 * Handles a tap on a push notification: it opens the reader when a content language is stored, and
 * always finishes itself so it stays off the back stack.
 */
package org.talleria.vsma.activity;

import android.os.Bundle;

import com.library.ui.base.BaseActivity;

/**
 * Reached with a notification payload (extra "push_notification_data"); it opens the reader and
 * closes. While no content language is chosen there is no reader to open: it only closes.
 */
public class PushNotificationReceiverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer contentLanguageId = languageManager.getContentLanguageIdFromAppSettings();
        // A null setting and -1 both mean that no language has been chosen, the same test
        // SplashActivity uses.
        if (contentLanguageId != null && contentLanguageId != -1) {
            launchActivity(this, ReaderActivity.class);
        }
        finish();
    }
}
