/*
 * Tests the daily reading reminder that AlarmReceiver posts. Whether it posts, and what it says,
 * depends on the stored last-opened date, today's verse statistics, the target type and the
 * reminder switch. setUp switches the default time zone to UTC, and restoreZone puts back the zone
 * saved when the instance was created. lastOpened and read write state, and alarm() fires the
 * receiver and returns notification 0, or null if none was posted.
 */
package org.talleria.vsma.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.library.General;
import com.library.db.cache.UserDatabaseHelper;
import com.library.di.component.AppComponent;
import com.library.settings.SettingKey;
import com.library.settings.SettingValue;
import com.library.util.common.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private AppComponent app;
    private Application context;

    /**
     * Captured when JUnit creates the test instance, before setUp replaces the default, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // AlarmReceiver counts 24-hour spans between local midnights: a daylight-saving change
        // within the days counted would shorten one, so the days are counted in UTC here.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestHost.start();
        app = General.getInstance().getAppComponent();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The app was last opened this many days ago (SplashActivity writes the date). */
    private void lastOpened(int daysAgo) {
        // daysAgo × DAY is computed as a long because DAY is long, so the value never overflows
        // int.
        app.providePrefs().setString("applastopendate",
                new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(System.currentTimeMillis() - daysAgo * DAY));
    }

    /** Reads verses as the reader records them; those marked as read count towards the target. */
    private void read(long startTime, long durationMillis, boolean markedAsRead, int... vSeqNos) {
        UserDatabaseHelper user = app.provideDatabaseHelperCache().getDatabaseHelper("0");
        for (int vSeqNo : vSeqNos) {
            // Only the verse, start time, duration, device id and the read mark vary; the other
            // arguments are the same for every record.
            user.addVerseStatisticsInReadingScreen(vSeqNo, 0, startTime, durationMillis, CommonUtils.getDeviceId(),
                    markedAsRead, false, "section", 1, 1, null, "reader");
        }
    }

    /** The daily reminder alarm as BootReceiver sets it goes off. */
    private Notification alarm() {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("reading_target_remainder")
                .putExtra("alaram_request_code", 1003);
        new AlarmReceiver().onReceive(context, intent);
        // Returns null when the receiver posted nothing under id 0.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void reminderPostsTheVersesLeftTodayAndItsTapOpensTheApp() throws Exception {
        lastOpened(5);
        read(System.currentTimeMillis(), 60000, true, 1, 2);
        read(System.currentTimeMillis(), 60000, false, 3);
        read(System.currentTimeMillis() - DAY, 60000, true, 4);

        Notification notification = alarm();
        assertEquals("3 verses left to reach today's reading target.", text(notification));

        // Sending the PendingIntent is what a tap does; the started activity is then read from the
        // shadow application.
        notification.contentIntent.send();
        TestHost.idle();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void reminderByTimePostsTheReadingTimeLeftToday() {
        app.provideAppSettingManager().setValueInAppSettings(SettingKey.rpTargetType, SettingValue.SETTINGS_RP_TARGET_TYPE_TIME.value());
        lastOpened(1);
        read(System.currentTimeMillis(), 600000, false, 1);

        assertEquals("20 minutes 0 seconds of reading left to reach today's reading target.", text(alarm()));
    }

    @Test
    public void targetAlreadyMetPostsNothing() {
        // Five verses marked today meet the 5-verse target, so no notification is posted.
        lastOpened(0);
        read(System.currentTimeMillis(), 60000, true, 1, 2, 3, 4, 5);

        assertNull(alarm());
    }

    @Test
    public void noReminderOnOtherDaysOrWhenSwitchedOff() {
        lastOpened(3);
        assertNull(alarm());

        lastOpened(2);
        app.provideAppSettingManager().setValueInAppSettings(SettingKey.rpReminderNotification, false);
        assertNull(alarm());
    }
}
