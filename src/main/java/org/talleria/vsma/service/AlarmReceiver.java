/*
 * Handles the daily reading-reminder alarm and decides whether to notify. onReceive pulls its
 * dependencies from the app component and reads the request code; only code 1003 does anything.
 * For that code it checks the reminder setting and counts the days since the app was last opened.
 * It then compares today's reading statistics with the daily target, which is either a verse count
 * or a time in seconds. When part of the target remains, showNotification posts a notification
 * that opens SplashActivity, with formatDuration and daysBetween supplying the message text and
 * the day count.
 */
package org.talleria.vsma.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.library.General;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.cache.UserDatabaseHelper;
import com.library.settings.SettingKey;
import com.library.settings.SettingValue;
import com.library.util.datetime.LocaleConstants;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.SplashActivity;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {
    private DatabaseHelperCache databaseHelperCache;
    private AppSettings appSettingManager;
    protected Prefs prefs;

    /**
     * Splits a second count into hours, minutes and seconds, printing from the largest non-zero
     * unit down. For example 3725 gives "1 hours 2 minutes 5 seconds", 3600 gives "1 hours 0
     * minutes 0 seconds", and 0 gives an empty string.
     */
    private static String formatDuration(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;

        if (hours > 0) {
            return hours + " hours " + minutes + " minutes " + seconds + " seconds";
        } else if (minutes > 0) {
            return minutes + " minutes " + seconds + " seconds";
        } else if (seconds > 0) {
            return seconds + " seconds";
        }
        return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored before any dependency is fetched.
        if (intent.getAction() == null) {
            return;
        }
        prefs = General.getInstance().getAppComponent().providePrefs();
        // Read here rather than at construction: the receiver may be created before the application.
        databaseHelperCache = General.getInstance().getAppComponent().provideDatabaseHelperCache();
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();

        // A missing extra falls back to 1, which matches no case below, so such an alarm does
        // nothing.
        int requestCode = intent.getIntExtra("alaram_request_code", 1);
        Timber.d("" + requestCode);
        String currentTheme;

        currentTheme = appSettingManager.getValueFromAppSettings(SettingKey.currentTheme);
        int currentUserId;

        switch (requestCode) {
            case 1003:
                Boolean fireNotification = appSettingManager.getValueFromAppSettings(SettingKey.rpReminderNotification);
                // A null setting counts as off, so the reminder fires only when the setting is
                // true.
                if (fireNotification != null && fireNotification) {
                    currentUserId = prefs.getInteger("current_user_id");
                    UserDatabaseHelper userDatabaseHelper = databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));
                    // Today's date in the same dd-MM-yyyy form as the stored last-open date; it is
                    // also the date handed to the statistics queries below.
                    String currentDate = new SimpleDateFormat("dd-MM-yyyy", LocaleConstants.DEFAULT_LOCALE).format(new Date());
                    String appLastOpenDate = prefs.getString("applastopendate");
                    // A last-open date that fails to parse makes daysBetween return 0, which is
                    // one of the reminder days below.
                    int days = (int) daysBetween(new SimpleDateFormat("dd-MM-yyyy", LocaleConstants.DEFAULT_LOCALE), appLastOpenDate, currentDate);
                    System.out.println("dateDifference: " + days);

                    // Remind only on these days since the app was last opened
                    if (days == 0 || days == 1 || days == 2 || days == 5) {
                        String readingType = appSettingManager.getValueFromAppSettings(SettingKey.rpTargetType);

                        // Any target type other than these two sends no notification.
                        if (readingType.equalsIgnoreCase(SettingValue.SETTINGS_RP_TARGET_TYPE_VERSE_COUNT.value())) {
                            int verseCount = (int) userDatabaseHelper.getVerseReadStatistics(currentDate);
                            int dailyCount = appSettingManager.getValueFromAppSettings(SettingKey.rpDailyTargetVerses);
                            // For example, a target of 10 verses with 7 read today leaves 3, which
                            // goes into count_remain_message. Reading 10 or more gives 0 or less,
                            // which produces only a log line.
                            int remainingCount = dailyCount - verseCount;

                            if (remainingCount > 0) {
                                showNotification(context, context.getString(R.string.count_remain_message, remainingCount));
                            } else {
                                Timber.d("Read Done");
                            }
                        } else if (readingType.equals(SettingValue.SETTINGS_RP_TARGET_TYPE_TIME.value())) {
                            int timeCount = (int) userDatabaseHelper.getVerseDurationStatistics(currentDate);
                            int dailyCount = appSettingManager.getValueFromAppSettings(SettingKey.rpDailyTargetTime);
                            // The same rule applies in seconds: a 1800 target with 600 read leaves
                            // 1200, which formatDuration shows as "20 minutes 0 seconds".
                            int remainingTime = dailyCount - timeCount;
                            if (remainingTime > 0) {
                                showNotification(context, context.getString(R.string.duration_remain_message, formatDuration(remainingTime)));
                            } else {
                                Timber.d("Read Done");
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showNotification(Context context, String message) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets the activity start from a receiver's context, and CLEAR_TOP closes
        // activities above an existing SplashActivity in its task.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the current time cut to an int, so each notification gets
        // its own pending intent instead of updating an earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The app name serves as both channel id and channel name, and the builder and the channel
        // below must share that id.
        String channelID = context.getString(R.string.app_name);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelID)
            .setSmallIcon(R.mipmap.notification_icon)
            .setColor(ContextCompat.getColor(context, R.color.notificationBgColor))
            .setContentTitle(context.getResources().getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundURI)
            .setOnlyAlertOnce(true)
            .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward, and creating a channel that already exists
        // leaves it unchanged, so repeating this on each notification changes nothing.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each reminder replace the previous one instead of stacking.
        notificationManager.notify(0, notification.build());
    }

    /**
     * Counts whole days, rounded so that a daylight-saving hour between the dates costs no day. For
     * example, "01-03-2020" to "03-03-2020" gives 2, and an end before the start gives a negative
     * count. Parse errors return 0.
     */
    public long daysBetween(SimpleDateFormat simpleDateFormat, String startDate, String endDate) {
        try {
            // The difference is divided as a double before rounding; integer division would
            // truncate a 23-hour span across a clock change to 0.
            return Math.round((double) (simpleDateFormat.parse(endDate).getTime() - simpleDateFormat.parse(startDate).getTime()) / TimeUnit.DAYS.toMillis(1));
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }
}
