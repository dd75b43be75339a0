/*
 * Checks under Robolectric that startup ran fully: the Application the runner created is the one
 * General.getInstance returns, and both migration steps stored version code 1 in the app
 * component's prefs.
 */
package com.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {

    @Test
    public void onCreateRunsToTheEndWithTheShippedContentDatabase() {
        // RuntimeEnvironment.getApplication returns the Application Robolectric built from the
        // manifest, so this cast holds only while General is that class.
        General app = (General) RuntimeEnvironment.getApplication();
        assertSame(app, General.getInstance());
        // the migration step ran to its end: migration.json has no pending entry for this version
        assertEquals(1, app.getAppComponent().providePrefs().getInteger("last_content_db_migration_version_code"));
        assertEquals(1, app.getAppComponent().providePrefs().getInteger("last_user_db_migration_version_code"));
    }
}
