/*
 * Checks that a boot-completed broadcast schedules the daily reading reminder. The test stores
 * 07:30 AM as the reminder time and sends the broadcast to the app. It then lets queued work run
 * and checks the alarm and the action of its intent.
 */
package org.talleria.vsma.service;

import android.app.Application;
import android.content.Intent;

import com.library.General;
import com.library.settings.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vsma.TestHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootSetsTheDailyReminderAlarmAtTheStoredTime() {
        TestHost.start();
        Application context = RuntimeEnvironment.getApplication();
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(SettingKey.rpReminderTime, "07:30 AM");

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast returns before any receiver runs, so TestHost.idle has to come between it
        // and the alarm check.
        TestHost.idle();

        Intent intent = TestHost.assertDailyAlarm(context, 7, 30, 1003);
        assertEquals("reading_target_remainder", intent.getAction());
    }
}
