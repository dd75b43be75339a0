/*
 * Re-arms the daily reading reminder when it receives a broadcast with any non-null action.
 * onReceive reads the reminder time setting and turns it into the next moment that time occurs.
 * scheduleAlarm then registers a repeating alarm that delivers request code 1003 to AlarmReceiver.
 */
package org.talleria.vsma.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.library.General;
import com.library.settings.SettingKey;
import com.library.util.datetime.LocaleConstants;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class BootReceiver extends BroadcastReceiver {

    protected Prefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        // Parses a 12-hour time with an AM/PM marker, such as "07:30 PM", which maps to hour of
        // day 19.
        DateFormat sdf = new SimpleDateFormat("hh:mm a", LocaleConstants.DEFAULT_LOCALE);
        prefs = General.getInstance().getAppComponent().providePrefs();
        AppSettings appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        String mTime = appSettingManager.getValueFromAppSettings(SettingKey.rpReminderTime);

        Date date = null;
        try {
            date = sdf.parse(mTime);
        } catch (ParseException e) {
            Timber.e(e);
        }

        // An unreadable time leaves date null, and no alarm is set.
        if (date == null) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Next occurrence of the reminder time, today or tomorrow
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        cal1.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        cal1.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        // A time equal to or before now moves to tomorrow: at 20:00, a 19:30 reminder is set for
        // 19:30 the next day.
        if (cal1.compareTo(Calendar.getInstance()) <= 0) {
            cal1.add(Calendar.DATE, 1);
        }

        scheduleAlarm(context, cal1);
    }

    private void scheduleAlarm(Context context, Calendar cal1) {
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.setAction("reading_target_remainder");
        // The request code, action and extra are the same each time, so the pending intent matches
        // earlier ones and the cancel below removes any previous alarm first.
        notificationIntent.putExtra("alaram_request_code", 1003);
        PendingIntent broadcast = PendingIntent.getBroadcast(context,
                1003, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);

        // RTC_WAKEUP wakes the device at the wall-clock time, and the alarm then repeats at the
        // daily interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
    }
}
