/*
 * Drives SettingOptionsActivity in each of its modes and checks three things: the rows it lists,
 * what a tap stores in app settings, and what it returns to its caller. The mode is picked by a
 * boolean extra on the starting intent. Helpers render the list as "title*|title|" text, tap rows,
 * look for the loading ProgressBar and press the back label. The back label yields
 * "resultCode:setting_result". Every action is followed by TestHost.idle so that posted work has
 * run before the asserts.
 */
package org.talleria.vsma.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.General;
import com.library.di.component.AppComponent;
import com.library.settings.SettingKey;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.broadcastreceiver.ApplicationLanguageChangeReceiver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingOptionsActivityTest {

    /**
     * The shared app component, used to read back stored settings and the theme model.
     */
    private AppComponent app;

    @Before
    public void setUp() {
        TestHost.start();
        app = General.getInstance().getAppComponent();
    }

    /** Started for a result by the settings menu with the mode's extra. */
    private SettingOptionsActivity open(String extra) {
        // The activity looks only at which extra is present, so each mode name is sent as the key
        // of a true boolean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingOptionsActivity.class).putExtra(extra, true);
        SettingOptionsActivity activity = Robolectric.buildActivity(SettingOptionsActivity.class, intent).setup().get();
        // Lets the posted work that fills the list run before the caller inspects rows.
        TestHost.idle();
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_settings);
    }

    private static void tap(Activity activity, int position) {
        ListView list = list(activity);
        // ListView children are only the laid-out rows, so the adapter position is turned into a
        // child index. For example, position 2 with first visible position 0 clicks child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        TestHost.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row texts with the ticked row marked by "*". */
    private static String rows(Activity activity) {
        ListView list = list(activity);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.tv_setting_option_title));
            View tick = row.findViewById(R.id.tv_select_setting_option);
            // A row gets "*" only when its tick view exists and is visible, and every row ends
            // with "|". Two rows with the first ticked give "English*|ગુજરાતી|".
            rows.append(tick != null && tick.getVisibility() == View.VISIBLE ? "*" : "").append('|');
        }
        return rows.toString();
    }

    private static boolean loaderShown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the direct children of the content frame are searched, so a ProgressBar nested
        // deeper in the layout does not count as the loader.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_reading_title)).getText().toString();
    }

    /** The back label: returns the choice to the caller. */
    private static String back(Activity activity) {
        // Clicking the previous label must finish the activity, which the next assert checks.
        activity.findViewById(R.id.tv_reading_previous).performClick();
        TestHost.idle();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // Joins the result code and the extra. RESULT_OK is -1, so a stored timeout reads "-1:10".
        // With no result intent it reads "0:null" for RESULT_CANCELED.
        return shadowOf(activity).getResultCode() + ":" + (result == null ? null : result.getStringExtra("setting_result"));
    }

    @Test
    public void contentLanguageChoiceReloadsTheDataBroadcastsAndClosesWhenLoaded() {
        // The content-language mode ticks no row when it opens, unlike the app-language mode.
        SettingOptionsActivity activity = open("setting_content_language");
        assertEquals("Reading language", title(activity));
        assertEquals("English|ગુજરાતી|", rows(activity));

        // the reload ends on the main thread: the loader shows until AppDataLoadedEvent arrives
        list(activity).performItemClick(list(activity).getChildAt(1), 1, 1);
        // Before idling, the loader is showing, readerLangID already holds 2 and the
        // language-change broadcast has gone out, yet the activity is still open.
        assertTrue(loaderShown(activity));
        assertEquals(Integer.valueOf(2), app.provideAppSettingManager().getValueFromAppSettings(SettingKey.readerLangID));
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(ApplicationLanguageChangeReceiver.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
        assertFalse(activity.isFinishing());

        TestHost.idle();
        assertFalse(loaderShown(activity));
        assertTrue(activity.isFinishing());
        // Closing came after the reload, so the sections data is already filled for the new
        // language.
        assertFalse(app.provideAppDataManager().getSectionsData().isEmpty());
    }

    @Test
    public void appLanguageChoiceSwitchesTheTranslations() {
        SettingOptionsActivity activity = open("setting_application_language");
        assertEquals("App language", title(activity));
        assertEquals("English*|ગુજરાતી|", rows(activity));

        tap(activity, 1);
        // The screen's own title is re-read in Gujarati, so the activity applies the new UI
        // language immediately, not only on the next start.
        assertEquals("એપની ભાષા", title(activity));
        assertEquals("English|ગુજરાતી*|", rows(activity));
        assertEquals(Integer.valueOf(2), app.provideAppSettingManager().getValueFromAppSettings(SettingKey.uiLangID));
        // The result extra carries the option's label, while the setting stores the id 2.
        assertEquals(Activity.RESULT_OK + ":ગુજરાતી", back(activity));
    }

    @Test
    public void listModesStoreTheTappedOptionAndReturnItOnBack() {
        SettingOptionsActivity timeout = open("setting_screen_time_out");
        assertEquals("Screen timeout", title(timeout));
        TextView info = timeout.findViewById(R.id.tv_label_timeout_info);
        // The timeout mode is the only one that shows the info label; the playing-method mode
        // below checks that it is GONE.
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("The screen stays on for this long while you read.", info.getText().toString());
        assertEquals("2 minutes|5 minutes*|10 minutes|30 minutes|", rows(timeout));
        tap(timeout, 2);
        assertEquals("2 minutes|5 minutes|10 minutes*|30 minutes|", rows(timeout));
        // The row reads "10 minutes" but the setting stores the integer 10, and the result extra
        // is "10" as well.
        assertEquals(Integer.valueOf(10), app.provideAppSettingManager().getValueFromAppSettings(SettingKey.screenTimeoutDuration));
        assertEquals(Activity.RESULT_OK + ":10", back(timeout));

        SettingOptionsActivity method = open("setting_playing_method");
        assertEquals(View.GONE, method.findViewById(R.id.tv_label_timeout_info).getVisibility());
        assertEquals("Stream*|Stream and save|Download|", rows(method));
        tap(method, 1);
        assertEquals("Stream|Stream and save*|Download|", rows(method));
        // Playing method stores a string key, and the same key comes back as the result.
        assertEquals("stream_and_save", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.audioStreamType));
        assertEquals(Activity.RESULT_OK + ":stream_and_save", back(method));

        SettingOptionsActivity verses = open("no_of_daily_verses");
        assertEquals("Daily target", title(verses));
        // The adapter holds 30 rows but only the laid-out ones are rendered, so rows() is compared
        // by prefix.
        assertEquals(30, list(verses).getCount());
        assertTrue(rows(verses).startsWith("1 talk|2 talks|3 talks|4 talks|5 talks*|"));
        tap(verses, 2);
        assertTrue(rows(verses).startsWith("1 talk|2 talks|3 talks*|4 talks|5 talks|"));
        // Position 2 stores 3 talks, while the returned extra is the row label "3 talks".
        assertEquals(Integer.valueOf(3), app.provideAppSettingManager().getValueFromAppSettings(SettingKey.rpDailyTargetVerses));
        assertEquals(Activity.RESULT_OK + ":3 talks", back(verses));

        // The extra name is used exactly as spelled here, because the activity looks it up by that
        // key.
        SettingOptionsActivity type = open("setting_screen_reading-paln_type");
        assertEquals("Daily target type", title(type));
        assertEquals("Number of talks*|Time|", rows(type));
        tap(type, 1);
        assertEquals("Number of talks|Time*|", rows(type));
        // The setting keeps a key, but the result extra is the label "Time".
        assertEquals("rp_target_type_time", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.rpTargetType));
        assertEquals(Activity.RESULT_OK + ":Time", back(type));
    }

    @Test
    public void themeChoiceChangesTheThemeAndRedrawsTheScreen() {
        // Builds through an ActivityController instead of open(), with the same select_theme
        // extra.
        ActivityController<SettingOptionsActivity> controller = Robolectric.buildActivity(SettingOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingOptionsActivity.class).putExtra("select_theme", true)).setup();
        SettingOptionsActivity activity = controller.get();
        TestHost.idle();
        assertEquals("Select theme", title(activity));
        assertEquals("Light*|Dark|", rows(activity));

        tap(activity, 1);
        assertEquals("Dark", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.currentTheme));
        // The theme manager's model now carries the dark primary colour.
        assertEquals("#212121", app.provideThemeManager().getThemeModel().getPrimaryColor());
        // The window's status bar is recoloured to the same value, which shows that the screen is
        // redrawn rather than waiting for a restart.
        assertEquals(Color.parseColor("#212121"), activity.getWindow().getStatusBarColor());
        assertEquals("Light|Dark*|", rows(activity));
        assertEquals(Activity.RESULT_OK + ":Dark", back(activity));
    }

    @Test
    public void autoNightModeRowOpensThePickerAtTheStoredTimeAndSetsTheDailyAlarm() {
        SettingOptionsActivity activity = open("AUTO_NIGHT_MODE_TIME");
        assertEquals("Automatic night mode", title(activity));
        // In this mode a row shows a time value in tv_select_time instead of a tick.
        View row = list(activity).getChildAt(0);
        assertEquals("Start time", text(row, R.id.tv_setting_option_title));
        assertEquals("08:00 PM", text(row, R.id.tv_select_time));

        tap(activity, 0);
        // The picker is a framework-fragment dialog, so it is looked up on getFragmentManager by
        // its tag, not on the support manager.
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog");
        // The stored "08:00 PM" opens the picker at hour 20, minute 0.
        assertEquals(20, picker.getSelectedTime().getHour());
        assertEquals(0, picker.getSelectedTime().getMinute());

        ((RadialPickerLayout) picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(21, 30));
        // Pressing the picker's OK button commits the time set on the radial layout just above.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        TestHost.idle();
        // The time is stored in 12-hour form without a leading zero ("9:30 PM"), unlike the "08:00
        // PM" shown at first.
        assertEquals("9:30 PM", app.provideAppSettingManager().getValueFromAppSettings(SettingKey.autoNightModeOnTime));
        assertEquals("9:30 PM", text(list(activity).getChildAt(0), R.id.tv_select_time));

        // The TestHost helper checks that a daily alarm is set for 21:30, passing 1001 as given.
        TestHost.assertDailyAlarm(activity, 21, 30, 1001);
    }

    @Test
    public void tappingTheCurrentContentLanguageAgainDoesNothing() {
        // Storing content language 1 first makes row 0 the ticked, current choice.
        app.provideLanguageManager().setContentLanguageInAppSettings(1, false);
        SettingOptionsActivity activity = open("setting_content_language");
        assertEquals("English*|ગુજરાતી|", rows(activity));
        // The broadcast count is taken as a baseline, so the later compare shows that tapping sent
        // nothing new.
        int broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().size();

        tap(activity, 0);
        assertFalse(activity.isFinishing());
        assertEquals(broadcasts, shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        // With no new choice, back returns RESULT_CANCELED (0) and no extra, which reads "0:null".
        assertEquals(Activity.RESULT_CANCELED + ":null", back(activity));
    }
}
