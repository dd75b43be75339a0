package org.talleria.vsma.activity;

import android.os.Bundle;

import com.library.ui.base.BaseActivity;

/**
 * Reached with a notification payload (extra "push_notification_data"); it opens the reader and
 * closes.
 */
public class PushNotificationReceiverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchActivity(this, ReaderActivity.class);
        finish();
    }
}
