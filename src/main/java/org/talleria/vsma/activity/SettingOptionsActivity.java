/*
 * One settings screen that shows a single choice list, picked by which extra the launching intent
 * carries, and saves what the user picks. setupFromIntent fills the shared ListView with one of
 * eight adapters. onItemClick then tells the lists apart by the adapter's class, writes the new
 * value to app settings and records a display label in selectedSetting. That label goes back to
 * the caller as the setting_result extra, either when the back control is tapped or, after a
 * content-language change, when an AppDataLoadedEvent arrives. Auto night mode times are chosen in
 * a time picker and drive two daily repeating alarms delivered to AlarmReceiver.
 */
package org.talleria.vsma.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.data.load.AppDataLoadedEvent;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Languages;
import com.library.settings.SettingKey;
import com.library.settings.SettingValue;
import com.library.ui.base.BaseActivity;
import com.library.ui.widget.CustomTextView;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.adapter.SelectApplicationLanguageAdapter;
import org.talleria.vsma.adapter.SelectAutoNightModeTimeAdapter;
import org.talleria.vsma.adapter.SelectContentLanguageAdapter;
import org.talleria.vsma.adapter.SelectNoOfDailyVersesAdapter;
import org.talleria.vsma.adapter.SelectPlayingMethodAdapter;
import org.talleria.vsma.adapter.SelectReadingPlanTypeAdapter;
import org.talleria.vsma.adapter.SelectScreenTimeOutAdapter;
import org.talleria.vsma.adapter.SelectThemeAdapter;
import org.talleria.vsma.broadcastreceiver.ApplicationLanguageChangeReceiver;
import org.talleria.vsma.service.AlarmReceiver;

public class SettingOptionsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.list_settings)
    ListView listSettings;
    @BindView(R.id.tv_reading_title)
    CustomTextView tvReadingTitle;
    /**
     * The back control; its text is set to the back icon string, and taps on it go to onClick.
     */
    @BindView(R.id.tv_reading_previous)
    CustomTextView ivReadingClose;
    @BindView(R.id.tool_bar_reading)
    Toolbar toolBarReading;
    @BindView(R.id.tv_label_timeout_info)
    CustomTextView tvLabelTimeoutInfo;

    /**
     * Fetched in a field initializer, so it runs when the activity object is built, before
     * onCreate; both language lists are read from this database.
     */
    ContentDatabase database = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");

    /**
     * Label of the last saved choice, returned as setting_result; it stays empty until something
     * is picked, which makes the back control return RESULT_CANCELED.
     */
    private String selectedSetting = "";

    /**
     * Only the adapter for the chosen screen is created; onItemClick null-checks most of these
     * before use.
     */
    private SelectContentLanguageAdapter contentLanguageAdapter;
    private SelectApplicationLanguageAdapter applicationLanguageAdapter;
    private SelectScreenTimeOutAdapter screenTimeOutAdapter;
    private SelectPlayingMethodAdapter playingMethodAdapter;
    private SelectThemeAdapter themeAdapter;
    private SelectNoOfDailyVersesAdapter dailyVersesAdapter;
    private SelectAutoNightModeTimeAdapter autoNightModeAdapter;

    /**
     * Option keys in the same order as the playing-method rows, so a row position picks the key to
     * store.
     */
    private ArrayList<String> playingMethods;
    /**
     * Theme names in row order; a row position picks the name handed to changeTheme.
     */
    private List<String> themes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_options);
        ButterKnife.bind(this);
        // setupFromIntent uses the bound views, so it must follow ButterKnife.bind.
        setupFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity as the list's item listener before teardown.
        listSettings.setOnItemClickListener(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_reading_previous})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reading_previous:
                // A non-empty label means something was saved here, so the caller gets RESULT_OK
                // with that label; otherwise it gets RESULT_CANCELED.
                if (!TextUtils.isEmpty(selectedSetting)) {
                    Intent intent = new Intent();
                    intent.putExtra("setting_result", selectedSetting);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                // setResult runs before onBackPressed so the result is in place when the activity
                // finishes.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One ListView hosts every setting list, so the adapter's class is what tells the branches
        // apart.
        if (parent.getAdapter() instanceof SelectContentLanguageAdapter) {
            if (contentLanguageAdapter != null) {
                // getLanguage maps the tapped row to its Languages record.
                Languages language = contentLanguageAdapter.getLanguage(position);
                Integer currentContentLangId = languageManager.getContentLanguageIdFromAppSettings();
                // Picking the language already in use changes nothing and leaves the screen open.
                if (language.langID == currentContentLangId) {
                    return;
                } else {
                    // The loader stays up until onAppDataLoadedOnLanguageChange hides it and
                    // closes the screen.
                    showLoader();
                    Map<String, String> param = new HashMap<>();
                    // Logs the switch as strings, for example old_langid "1" and new_langid "3".
                    param.put("old_langid", String.valueOf(currentContentLangId));
                    param.put("new_langid", String.valueOf(language.langID));
                    logFlurryEvent("settings_content_lang", param);

                    languageManager.setContentLanguageInAppSettings(language.langID, true);
                    selectedSetting = language.langName;
                    contentLanguageAdapter.notifyDataSetChanged();
                    tvReadingTitle.setText(translationHelper.getUiText().getSettingsContentLanguage());
                    // Tells ApplicationLanguageChangeReceiver the language changed; this branch
                    // does not finish the screen, the event subscriber below does.
                    Intent intent = new Intent(this, ApplicationLanguageChangeReceiver.class);
                    intent.setAction("org.talleria.swaminivatostudy.APPLICATION_LANGUAGE_CHANGED");
                    sendBroadcast(intent);
                }
            }
        } else if (parent.getAdapter() instanceof SelectApplicationLanguageAdapter) {
            if (applicationLanguageAdapter != null) {
                // Same early return as the content branch but with no loader: the screen stays
                // open, and the label goes back only through the back control.
                Integer selectedLangId = languageManager.getApplicationLanguageIdFromAppSettings();
                Languages language = applicationLanguageAdapter.getLanguage(position);
                if (language.langID == selectedLangId) {
                    return;
                }
                languageManager.setApplicationLanguageInAppSettings(language.langID);
                selectedSetting = language.langName;

                Map<String, String> param = new HashMap<>();
                param.put("old_langid", String.valueOf(selectedLangId));
                param.put("new_langid", String.valueOf(language.langID));
                logFlurryEvent("settings_app_lang", param);

                tvReadingTitle.setText(translationHelper.getUiText().getSettingsAppLanguage());
                applicationLanguageAdapter.notifyDataSetChanged();

                // The same language-changed broadcast the content-language branch sends.
                Intent intent = new Intent(this, ApplicationLanguageChangeReceiver.class);
                intent.setAction("org.talleria.swaminivatostudy.APPLICATION_LANGUAGE_CHANGED");
                sendBroadcast(intent);

            }
        } else if (parent.getAdapter() instanceof SelectPlayingMethodAdapter) {
            if (playingMethodAdapter != null) {
                Map<String, String> param = new HashMap<>();
                // old_method is read before the new key is written below, so it logs the previous
                // value.
                param.put("old_method", settingsManager.getValueFromAppSettings(SettingKey.audioStreamType));
                param.put("new_method", playingMethods.get(position));
                logFlurryEvent("settings_play_method", param);

                // Display text for the row; the value stored is the playingMethods entry at the
                // same position.
                String playingMethodText = playingMethodAdapter.getOptionAt(position);

                playingMethodAdapter.setSelectedOption(playingMethodAdapter.getOptionAt(position));
                settingsManager.setValueInAppSettings(SettingKey.audioStreamType, playingMethods.get(position));
                selectedSetting = playingMethodText;
                playingMethodAdapter.notifyDataSetChanged();
            }
        } else if (parent.getAdapter() instanceof SelectScreenTimeOutAdapter) {
            if (screenTimeOutAdapter != null) {

                // The row entry's key is both saved as the timeout setting and returned as the
                // label.
                selectedSetting = screenTimeOutAdapter.getItemAt(position).getKey();

                Map<String, String> param = new HashMap<>();
                // Read before setValueInAppSettings below, so old_period holds the previous value.
                param.put("old_period", "" + settingsManager.getValueFromAppSettings(SettingKey.screenTimeoutDuration));
                param.put("new_period", "" + selectedSetting);
                logFlurryEvent("settings_timeout", param);

                settingsManager.setValueInAppSettings(SettingKey.screenTimeoutDuration, selectedSetting);
                screenTimeOutAdapter.notifyDataSetChanged();
            }
        } else if (parent.getAdapter() instanceof SelectThemeAdapter) {
            if (themeAdapter != null) {
                Map<String, String> param = new HashMap<>();
                // The old theme is read for the log before changeTheme runs.
                param.put("old_theme_name", "" + settingsManager.getValueFromAppSettings(SettingKey.currentTheme));
                param.put("new_theme_name", "" + themes.get(position));
                logFlurryEvent("settings_theme", param);

                themeManager.changeTheme(themes.get(position));
                themeAdapter.notifyDataSetChanged();

                selectedSetting = themes.get(position);
                applyTheme();
            }
        } else if (parent.getAdapter() instanceof SelectNoOfDailyVersesAdapter) {
            if (dailyVersesAdapter != null) {
                String item = dailyVersesAdapter.getOptionAt(position);
                // The raw number string, for example "5", is what gets stored; only the label is
                // translated.
                settingsManager.setValueInAppSettings(SettingKey.rpDailyTargetVerses, item);
                // Items run from "1" to "30"; only "1" takes the singular template.
                if (item.equals("1")) {
                    selectedSetting = translationHelper.getUiText().getAppSettingsRpTargetVerse();
                } else {
                    selectedSetting = translationHelper.getUiText().getAppSettingsRpTargetVerses();
                }
                // For "5" the template's {target_count} becomes the translated form of "5".
                selectedSetting = selectedSetting.replace("{target_count}", translationHelper.getTranslatedNumber(item));
                dailyVersesAdapter.notifyDataSetChanged();
            }
        } else if (parent.getAdapter() instanceof SelectAutoNightModeTimeAdapter) {
            // Row 0 edits the on time and row 1 the off time; the stored value sets the picker's
            // starting hour and minute.
            String time = null;
            if (position == 0) {
                time = settingsManager.getValueFromAppSettings(SettingKey.autoNightModeOnTime);
            } else if (position == 1) {
                time = settingsManager.getValueFromAppSettings(SettingKey.autoNightModeOffTime);
            }

            // Stored times read as hour:minute, a space, then AM or PM; for example "9:30 PM"
            // splits into 9 and 30, and this branch adds 12 to give 21 for the 24-hour picker
            // arguments.
            if (time.endsWith("PM")) {
                String[] timing = time.split(" ")[0].split(":");
                // The row position goes on as timeType, so 0 updates the on time and 1 the off
                // time.
                scheduleAutoNightMode(Integer.parseInt(timing[0]) + 12, Integer.parseInt(timing[1]), position);
            } else {
                String[] timing = time.split(" ")[0].split(":");
                scheduleAutoNightMode(Integer.parseInt(timing[0]), Integer.parseInt(timing[1]), position);
            }
        } else if (parent.getAdapter() instanceof SelectReadingPlanTypeAdapter) {
            // This adapter is not kept in a field, so it is read back from the list.
            SelectReadingPlanTypeAdapter readingPlanTypeAdapter = (SelectReadingPlanTypeAdapter) parent.getAdapter();
            // The option is a SettingValue key, the value AlarmReceiver compares rpTargetType with.
            String item = readingPlanTypeAdapter.getOptionAt(position);
            settingsManager.setValueInAppSettings(SettingKey.rpTargetType, item);
            selectedSetting = translationHelper.getTranslation(item);
            readingPlanTypeAdapter.notifyDataSetChanged();
        }
    }

    public void setupFromIntent() {
        listSettings.setOnItemClickListener(this);
        ivReadingClose.setText(getString(R.string.icon_back));
        // Hidden by default; only the screen-timeout branch shows it.
        setTimeoutInfoHidden(true);
        // Only the first matching extra in this chain takes effect; if none match, the list gets
        // no adapter and stays empty.
        Intent intent = getIntent();

        /*
         * Setting the Adapter as per extras.
         */
        if (intent.hasExtra("setting_content_language")) {
            showContentLanguageSettings();
        } else if (intent.hasExtra("setting_application_language")) {
            showAppLanguageSettings();
        } else if (intent.hasExtra("setting_screen_time_out")) {
            showScreenTimeoutSettings();
            // Shown only for the timeout list, with its translated info text.
            setTimeoutInfoHidden(false);
        } else if (intent.hasExtra("select_theme")) {
            showThemeSettings();
        } else if (intent.hasExtra("setting_playing_method")) {
            showPlayingMethodSettings();
        } else if (intent.hasExtra("AUTO_NIGHT_MODE_TIME")) {
            showAutoNightModeSettings();
        } else if (intent.hasExtra("no_of_daily_verses")) {
            showDailyVersesSettings();
        } else if (intent.hasExtra("setting_screen_reading-paln_type")) {
            showReadingPlanTypeSettings();
        }
    }

    /**
     * True hides the label, false shows it with the timeout text.
     */
    private void setTimeoutInfoHidden(boolean isHidden) {
        if (isHidden) {
            tvLabelTimeoutInfo.setVisibility(View.GONE);
        } else {
            tvLabelTimeoutInfo.setVisibility(View.VISIBLE);
            tvLabelTimeoutInfo.setText(translationHelper.getUiText().getTimeOutInfo());
        }
    }


    private void showContentLanguageSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsContentLanguage());
        // Rows come from the content database; onItemClick maps a tap back to a Languages row with
        // getLanguage.
        contentLanguageAdapter = new SelectContentLanguageAdapter(this, database.getContentLanguages());
        listSettings.setAdapter(contentLanguageAdapter);
    }

    private void showAppLanguageSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsAppLanguage());
        applicationLanguageAdapter = new SelectApplicationLanguageAdapter(this, database.getApplicationLanguages());
        listSettings.setAdapter(applicationLanguageAdapter);
    }

    private void showScreenTimeoutSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsReaderScreenTimeout());
        // Options come from translated content constants; each row's key is the value that gets
        // stored.
        screenTimeOutAdapter = new SelectScreenTimeOutAdapter(this, translationHelper.getContentConstant().getReaderScreenTimeout());
        listSettings.setAdapter(screenTimeOutAdapter);
    }

    private void showThemeSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsSelectTheme());
        // A fresh list filled with the constants, so themes matches the adapter's rows position
        // for position.
        themes = new ArrayList<>();
        themes.addAll(translationHelper.getContentConstant().getThemes());
        themeAdapter = new SelectThemeAdapter(this, themes);
        listSettings.setAdapter(themeAdapter);
    }

    private void showPlayingMethodSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsAudioPlayingMethod());
        // Copied into a list so onItemClick can look up keys by row position.
        playingMethods = new ArrayList<>(translationHelper.getContentConstant().getPlayingMethods());
        String playingMethodKey = settingsManager.getValueFromAppSettings(SettingKey.audioStreamType);

        playingMethodAdapter = new SelectPlayingMethodAdapter(this, playingMethods, playingMethodKey);
        listSettings.setAdapter(playingMethodAdapter);
    }

    private void showAutoNightModeSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsAutoNightMode());
        // Two rows, start then end, matching positions 0 and 1 in onItemClick.
        List<String> times = new ArrayList<>();
        times.add(translationHelper.getUiText().getSettingsAutoNightModeStartTime());
        times.add(translationHelper.getUiText().getSettingsAutoNightModeEndTime());
        autoNightModeAdapter = new SelectAutoNightModeTimeAdapter(this, times);
        listSettings.setAdapter(autoNightModeAdapter);
    }

    private void showDailyVersesSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsDailyTargetCount());
        List<String> noDailyVersesList = new ArrayList<>();
        // Position 0 is "1" and position 29 is "30".
        for (int i = 1; i <= 30; i++) {
            noDailyVersesList.add(String.valueOf(i));
        }
        dailyVersesAdapter = new SelectNoOfDailyVersesAdapter(this, noDailyVersesList);
        listSettings.setAdapter(dailyVersesAdapter);
    }

    private void showReadingPlanTypeSettings() {
        tvReadingTitle.setText(translationHelper.getUiText().getSettingsReadingPlanDailyTargetType());
        List<String> settings = new ArrayList<>();
        // Rows hold SettingValue keys rather than translated text; onItemClick stores the key and
        // translates it only for the label.
        settings.add(SettingValue.SETTINGS_RP_TARGET_TYPE_VERSE_COUNT.value());
        settings.add(SettingValue.SETTINGS_RP_TARGET_TYPE_TIME.value());
        SelectReadingPlanTypeAdapter adapter = new SelectReadingPlanTypeAdapter(this, settings);
        listSettings.setAdapter(adapter);
    }


    /**
     * Opens a 12-hour time picker (the last argument false) preset to the given 24-hour time. On
     * confirm it stores the time as an AM/PM string and reschedules the matching alarm. timeType 0
     * is the on time and 1 the off time.
     */
    private void scheduleAutoNightMode(int startHour, int startMinute, int timeType) {

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            Calendar currentTime = Calendar.getInstance();
            // Cloning now keeps today's date; only the clock fields are overwritten.
            Calendar time = (Calendar) currentTime.clone();
            time.set(Calendar.HOUR_OF_DAY, hourOfDay);
            time.set(Calendar.MINUTE, minute);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);

            // An equal time counts as passed: picking 07:00 at 22:15 first gives 07:00 today,
            // which is earlier, so it moves to 07:00 tomorrow.
            if (time.compareTo(currentTime) <= 0) {
                // Time already passed today, start from tomorrow.
                time.add(Calendar.DATE, 1);
            }

            if (timeType == 0) {
                // Picker hours run 0–23; for example 21:45 is stored with hour 9, minute 45 and
                // PM, while 9:05 keeps hour 9 with AM.
                if (hourOfDay < 12) {
                    settingsManager.setValueInAppSettings(SettingKey.autoNightModeOnTime, getString(R.string.str_auto_night_mode_format, hourOfDay, minute, "AM"));
                } else {
                    settingsManager.setValueInAppSettings(SettingKey.autoNightModeOnTime, getString(R.string.str_auto_night_mode_format, hourOfDay - 12, minute, "PM"));
                }
                // true selects request code 1001 in both cancelAlarm and scheduleAlarm; the off
                // time uses 1002.
                cancelAlarm(true);
                scheduleAlarm(time, true);
            } else if (timeType == 1) {
                if (hourOfDay < 12) {
                    settingsManager.setValueInAppSettings(SettingKey.autoNightModeOffTime, getString(R.string.str_auto_night_mode_format, hourOfDay, minute, "AM"));
                } else {
                    settingsManager.setValueInAppSettings(SettingKey.autoNightModeOffTime, getString(R.string.str_auto_night_mode_format, hourOfDay - 12, minute, "PM"));
                }
                cancelAlarm(false);
                scheduleAlarm(time, false);
            }

            // Redraws the two rows after the new time is stored.
            autoNightModeAdapter.notifyDataSetChanged();
        }, startHour, startMinute, false);

        // The picker is shown through the platform fragment manager, tagged with its simple class
        // name.
        timePickerDialog.show(getFragmentManager(), TimePickerDialog.class.getSimpleName());

    }

    /**
     * The request code, 1001 for on and 1002 for off, keeps the two PendingIntents apart and is
     * also sent as an extra for AlarmReceiver.
     */
    private void scheduleAlarm(Calendar time, boolean isOnTimeAlarm) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("auto_night_mode_remainder");
        PendingIntent pendingIntent;

        if (isOnTimeAlarm) {
            intent.putExtra("alaram_request_code", 1001);
            pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1001, intent, 0);
        } else {
            intent.putExtra("alaram_request_code", 1002);
            pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1002, intent, 0);
        }
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling this PendingIntent first drops any earlier schedule for the same code before
        // the daily repeat is set.
        alarm.cancel(pendingIntent);
        // RTC_WAKEUP fires at the wall-clock time even while the device sleeps, then repeats every
        // INTERVAL_DAY (24 hours).
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Builds the PendingIntent for code 1001 or 1002 and passes it to AlarmManager.cancel.
     */
    private void cancelAlarm(boolean isOnTimeAlarm) {
        Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
        PendingIntent pendingIntent;

        if (isOnTimeAlarm) {
            pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1001, intent, 0);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1002, intent, 0);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    @Subscribe
    @Keep
    public void onAppDataLoadedOnLanguageChange(AppDataLoadedEvent event) {
        // Clears the loader shown after a content-language change, then returns the chosen
        // language and closes the screen.
        hideLoader();
        Intent intent = new Intent();
        intent.putExtra("setting_result", selectedSetting);
        setResult(RESULT_OK, intent);
        finish();
    }

}
