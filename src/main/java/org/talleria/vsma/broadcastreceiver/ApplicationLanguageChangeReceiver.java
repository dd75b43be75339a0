/*
 * Receives the language change broadcast and does nothing with it. Its existence only gives the
 * action a registered target.
 */
package org.talleria.vsma.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told (action org.talleria.swaminivatostudy.APPLICATION_LANGUAGE_CHANGED) after a content or
 * application language change. The senders store the new language and reload the data through
 * LanguageSettings before broadcasting, so nothing is left to do here.
 */
public class ApplicationLanguageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
