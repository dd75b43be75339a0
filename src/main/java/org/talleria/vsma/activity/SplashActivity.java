/*
 * Runs on each launch and routes the user. It stores today's date and starts the default reading
 * plan service. It then opens the language picker with the content languages when no content
 * language is stored, and the reader otherwise. It finishes itself in both cases.
 */
package org.talleria.vsma.activity;

import android.content.Intent;
import android.os.Bundle;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Languages;
import com.library.ui.base.BaseActivity;

import java.util.ArrayList;

import org.talleria.vsma.service.AddDefaultReadingPlanService;

/**
 * Launcher: records today as the last open date, seeds the default reading plans, then opens the
 * language picker when no content language is set yet, else the reader.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlarmReceiver counts the days since this date, in the same dd-MM-yyyy pattern.
        prefs.setString("applastopendate", General.getInstance().getAppComponent().provideDateTimeUtils()
                .formatTimeStamp(System.currentTimeMillis(), "dd-MM-yyyy"));
        // Started before the language check, so the plans are seeded on the very first launch too.
        AddDefaultReadingPlanService.start(this);

        Integer contentLanguageId = languageManager.getContentLanguageIdFromAppSettings();
        if (contentLanguageId == null || contentLanguageId == -1) {
            ContentDatabase database = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
            // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
            ArrayList<Languages> languages = new ArrayList<>(database.getContentLanguages());
            Intent intent = new Intent(this, SelectLanguageActivity.class);
            intent.putParcelableArrayListExtra("LANGUAGE_LIST", languages);
            startActivity(intent);
        } else {
            launchActivity(this, ReaderActivity.class);
        }
        // finish removes the splash screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
