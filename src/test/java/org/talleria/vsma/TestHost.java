/*
 * Static helpers shared by the Robolectric tests. start installs the immediate io scheduler, fixed
 * media info and the PlaybackService binding; idle and later advance the main looper; setInfoText
 * edits the content database copy directly; and assertDailyAlarm inspects the alarm that
 * ShadowAlarmManager recorded.
 */
package org.talleria.vsma;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;

import com.library.db.util.DatabasePaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.talleria.vsma.service.AlarmReceiver;
import org.talleria.vsma.service.PlaybackService;

import java.time.Duration;
import java.util.Calendar;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the device do for the app in a test: runs background (io) work at once, binds PlaybackService's
 * binder, gives the MediaPlayer the media info of every source, and moves the clock; and reads back the alarm the app set.
 */
public final class TestHost {

    /**
     * Private so the class holds only static helpers.
     */
    private TestHost() {
    }

    /** Call first in a test's setup. */
    public static void start() {
        // Work scheduled on Schedulers.io() runs on the calling thread, so it has finished when
        // the call that started it returns.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Every media source reports a duration of 30000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Each start creates a new service; any bindService for this component receives the binder
        // from its onBind(null).
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(null));
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's click-delay guard pass (a person does not tap twice within 700 ms). */
    public static void later() {
        // Moves the main looper clock 1000 ms, past the 700 ms guard, and runs whatever falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SystemClock.sleep(0);
    }

    /** Puts another text in the shipped content database's copy, as a content update would. */
    public static void setInfoText(int infoTextId, int langId, String text) {
        SQLiteDatabase content = SQLiteDatabase.openDatabase(DatabasePaths.getDatabasePath("contentdb_sv.sqlite"), null, SQLiteDatabase.OPEN_READWRITE);
        content.execSQL("UPDATE infoText SET infoText = ? WHERE infoTextID = ? AND langID = ?", new Object[]{text, infoTextId, langId});
        content.close();
    }

    /**
     * Checks the alarm the app set last: a daily wake-up alarm at hour:minute within the next day, sent to
     * AlarmReceiver with the request code also in its extras. Returns its intent.
     */
    public static Intent assertDailyAlarm(Context context, int hour, int minute, int requestCode) {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The trigger must lie in the future and at most one day ahead. For example, a 20:00 alarm
        // set at 21:00 falls on the next day, 23 hours later.
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        // The request code is checked on the PendingIntent itself and, below, in its saved intent.
        assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, so it passes only when requestCode is 0.
        assertEquals(requestCode, intent.getIntExtra("alaram_request_code", 0));
        return intent;
    }
}
