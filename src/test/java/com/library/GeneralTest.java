package com.library;

import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Languages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {

    @Test
    public void onCreateRunsToTheEndWithTheShippedContentDatabase() {
        General app = (General) RuntimeEnvironment.getApplication();
        assertSame(app, General.getInstance());
        ContentDatabase content = (ContentDatabase) app.getAppComponent().providerDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite");
        List<Languages> languages = content.getContentLanguages();
        assertEquals(2, languages.size());
        assertEquals("English", languages.get(0).langName);
        // the migration step ran to its end: migration.json has no pending entry for this version
        assertEquals(1, app.getAppComponent().providePrefs().getInteger("last_content_db_migration_version_code"));
        assertEquals(1, app.getAppComponent().providePrefs().getInteger("last_user_db_migration_version_code"));
    }
}
