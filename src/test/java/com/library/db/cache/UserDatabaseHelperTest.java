/*
 * Drives the user database helper, cache key "0", for one device id: read marks, favourites, the
 * selection tracker, reading plans and their verses, reading statistics, continue reading, notes,
 * bookmarks, soft deletion, and export and import of the database file. setUp also sets content
 * language 1, which decides which plan verses come back and which section names the groups carry.
 * The statistics test ends by reading every user table through UserDataRepository, so its row
 * counts sum up what that test wrote. The import test edits the exported backup with
 * SQLiteDatabase so that it looks newer than the app.
 */
package com.library.db.cache;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.library.General;
import com.library.db.access.UserDataRepository;
import com.library.db.state.ReadingState;
import com.library.db.state.VerseSelection;
import com.library.db.table.mapping.SectionGroup;
import com.library.db.table.mapping.VerseMapping;
import com.library.db.table.user.ContinueReading;
import com.library.db.table.user.ReadingPlanVerse;
import com.library.db.table.user.ReadingPlans;
import com.library.util.common.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseHelperTest {

    /**
     * Taken once per test instance and passed to every call, so all rows written here belong to
     * the same device.
     */
    private final String device = CommonUtils.getDeviceId();
    private UserDatabaseHelper user;

    @Before
    public void setUp() {
        user = General.getInstance().getAppComponent().provideDatabaseHelperCache().getDatabaseHelper("0");
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, false);
    }

    @Test
    public void readMarksFavouritesAndAReadingPlan() {
        for (int vSeqNo : new int[]{11, 12, 13}) {
            user.markVerseAsReadInUserVerseData(device, vSeqNo);
        }
        // 12 is toggled on and then off, which leaves only 14 as a favourite; read marks are kept
        // apart, so 12 still counts as read.
        user.toggleFavourite(device, 14, true);
        user.toggleFavourite(device, 12, true);
        user.toggleFavourite(device, 12, false);
        assertEquals(Arrays.asList(11, 12, 13), sorted(user.getAllvSeqNoForReadVerses()));
        // markAsFavorite adds 11 next to 14 rather than replacing the favourites.
        user.markAsFavorite(Collections.singletonList(11), device);
        assertEquals(Arrays.asList(11, 14), sorted(user.getAllvSeqNoForFavouriteVerses(device)));
        user.clearAllFavourites(device);
        user.clearReadVerses();
        assertTrue(user.getAllvSeqNoForFavouriteVerses(device).isEmpty() && user.getAllvSeqNoForReadVerses().isEmpty());

        // the verses picked for a new plan
        VerseSelection selection = General.getInstance().getAppComponent().provideSelectedVersesTracker();
        // Five verses are added and 18 is removed again. Fully selected means every listed id is
        // picked (11 and 15). Partially selected means some are: 14 is picked and 18 is not. 18
        // and 23 are both unpicked, so they are not partial, and an empty list does not count as
        // fully selected.
        selection.addRemoveSelectedVerses(Arrays.asList(11, 12, 14, 15, 18), true);
        selection.addRemoveSelectedVerse(18, false);
        assertTrue(selection.isFullySelected(Arrays.asList(11, 15)) && selection.isPartiallySelected(Arrays.asList(14, 18)));
        assertFalse(selection.isPartiallySelected(Arrays.asList(18, 23)) || selection.isFullySelected(Collections.emptyList()));
        // The plan is built from the tracker's current set 11, 12, 14, 15; the rpID it returns is
        // used for every later call.
        int rpId = user.insertReadingPlan(selection.getSelectedVerses(), "Morning", "daily", device, false);
        user.markReadingPlanAsActive(rpId, device);
        ReadingPlans plan = user.getActiveReadingPlan(device);
        assertEquals("Morning", plan.name);

        ReadingPlans[] changed = new ReadingPlans[1];
        // The plan ends up holding the fourth list, 11, 12, 15, 18, so 14 leaves and 18 joins. The
        // callback hands back the changed plan, which keeps the same rpID.
        user.updateReadingPlanData(plan, "Evening", "daily", Arrays.asList(11, 12, 14, 15), Arrays.asList(11, 12, 15, 18),
                (readingPlan, failed, counts) -> changed[0] = readingPlan);
        assertEquals(rpId, changed[0].rpID);
        assertEquals(Arrays.asList(11, 12, 15, 18), sorted(user.getVSeqNosByReadingPlan(rpId, device)));
        // Plan verses are grouped by section in language 1; the second group is Practice, with two
        // of the plan's verses.
        List<SectionGroup> groups = user.getSectionVerseMapByReadingPlan(rpId, 1, device);
        assertEquals("Practice", groups.get(1).getSections().sName);
        assertEquals(2, groups.get(1).getVerses().size());
        // Puts 14 back into the plan; the plan id is passed as a string, and afterwards 14 belongs
        // only to this plan.
        user.insertOrUpdateVerseInReadingPlan(Collections.singletonList(String.valueOf(rpId)), null, device, 14);
        assertEquals(Collections.singletonList(rpId), user.getAllReadingPlansByVerseId(14));

        // Reading verse 15 inside the plan raises its total reading count from 0 to 1.
        user.markVerseAsRead(rpId, 15, device, 2500, true, null);
        assertEquals(1, user.getTotalReadingCount(device, 15));
        // With 14 back, the plan holds 11, 12, 14, 15, 18, and verse 15 sitting at index 3 shows
        // the list comes back in that order.
        ReadingPlanVerse verse15 = user.getReadingPlanVersesByRpId(rpId, device).get(3);
        assertEquals(15, verse15.vSeqNo);

        // Nothing is asserted after the reset; the test only requires that it runs without
        // throwing.
        user.resetReadingPlan(rpId, device, 1, true);
    }

    @Test
    public void statisticsContinueReadingNotesBookmarkAndTheFullDump() throws Exception {
        long now = System.currentTimeMillis();
        // Both readings carry the current time. The duration statistic is 90, which is the 60000
        // and 30000 durations counted in seconds, while only one of the two readings counts as
        // read.
        user.addVerseStatisticsInReadingScreen(11, 0, now, 60000, device, true, true, "sections", 1, 1, 0.5f, "sections");
        user.addVerseStatisticsInReadingScreen(12, 0, now, 30000, device, false, false, "search", 1, 1, 0f, "search");
        // Statistics are looked up by day, formatted as dd-MM-yyyy in the English locale.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(now));
        assertEquals(1, user.getVerseReadStatistics(today));
        assertEquals(90, user.getVerseDurationStatistics(today));

        // Verse 11 comes back even though 12 was recorded after it with the same time.
        VerseMapping last = user.getGlobalLastVisitedVerse();
        assertEquals(11, last.vSeqNo);
        // ReadingState turns the mapping into a ContinueReading whose audio flag comes from the
        // reading of verse 11.
        ContinueReading continueReading = ReadingState.generateContinueReading(last);
        assertTrue(continueReading.lastReadWithAudio);
        user.addOrUpdateContinueReading(continueReading.langID, continueReading.rpID, continueReading.vSeqNo, 1,
                continueReading.lastReadPosition, continueReading.lastReadWithAudio, "sections");
        // The second call for language 1 and plan 0 moves continue reading to verse 13. The
        // repository later lists a single row, so this call updates the row rather than adding
        // one.
        user.addOrUpdateContinueReading(1, 0, 13, 1, 0.25f, false, "sections");

        List<VerseMapping> history = user.getVerseStatisticsForHistory();
        assertEquals(2, history.size());
        user.deleteFromHistory(history.get(0));
        assertEquals(1, user.getVerseStatisticsForHistory().size());
        // two readings of one verse on one day, minutes apart, stay two entries
        long noon = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).parse("05-01-2026 12:00").getTime();
        user.addVerseStatisticsInReadingScreen(14, 0, noon, 1000, device, false, false, "search", 1, 1, 0f, "search");
        user.addVerseStatisticsInReadingScreen(14, 0, noon + 300000, 1000, device, false, false, "search", 1, 1, 0f, "search");
        // After one entry was deleted, two readings of 14 five minutes (300000 ms) apart bring the
        // history to three entries.
        assertEquals(3, user.getVerseStatisticsForHistory().size());

        user.addOrUpdateUserVerseDataInReadingScreen(11, device, 5);
        user.addOrUpdateNoteForVerse(13, device, 2, "A corner without noise", "text");
        assertEquals("A corner without noise", user.getNoteSearchResult("corner").get(0).text);
        // The second bookmark replaces the first: getBookmark returns 15, and the repository holds
        // one bookmark.
        user.insertOrUpdateBookmark(1, "sections", 14, device, 1, 0.3f, true);
        user.insertOrUpdateBookmark(1, "sections", 15, device, 1, 0.6f, false);
        assertEquals(15, user.getBookmark().vSeqNo);

        UserDataRepository repository = new UserDataRepository();
        List<ContinueReading> continued = repository.getAllContinueReading();
        assertEquals(13, continued.get(0).vSeqNo);
        // The product is 1 only if continue reading, bookmarks and notes each hold exactly one
        // row.
        assertEquals(1, continued.size() * repository.getAllBookmarks().size() * repository.getAllUserNotes().size());
        // Four statistics rows: 11, 12 and the two readings of 14. The entry removed from history
        // is still counted here.
        assertEquals(4, repository.getAllVerseStatistics().size());
        assertEquals(11, repository.getAllUserVerseData().get(0).vSeqNo);
        assertEquals(3, repository.getAllVersions().get(0).userDBVersion);
        // Every key that getAppSettingsKeys returns has its own row.
        assertEquals(user.getAppSettingsKeys().size(), repository.getAllAppSettings().size());
        assertEquals(5, repository.getAllConstants().size());
    }

    @Test
    public void softDeletedPlansAndNotesAreLeftOut() {
        int rpId = user.insertReadingPlan(Arrays.asList(11, 99), "Plan", "", device, true);
        // verse 99 has no text in the content language
        List<ReadingPlanVerse> verses = user.getReadingPlanVersesByRpId(rpId, device);
        assertTrue(verses.size() == 1 && verses.get(0).vSeqNo == 11);
        // An empty verse list gives -1 instead of an rpID.
        assertTrue(user.insertReadingPlan(Collections.emptyList(), "None", "", device, false) == -1);

        // Deletion is soft. The plan drops out of the plan list, its verses, the active plan and
        // the filtered getReadingPlanById, but the unfiltered lookup still finds it. Its name is
        // free again, and the next plan gets rpId + 1, so the deleted row keeps its id.
        user.deleteReadingPlan(rpId, 1, device);
        assertTrue(user.getAllReadingPlans().isEmpty() && user.getVSeqNosByReadingPlan(rpId, device).isEmpty());
        assertNull(user.getActiveReadingPlan(device));
        assertNull(user.getReadingPlanById(rpId, true));
        assertNotNull(user.getReadingPlanById(rpId, false));
        assertFalse(user.isReadingPlanAlreadyExist(device, "Plan"));
        assertEquals(rpId + 1, user.insertReadingPlan(Collections.singletonList(12), "Plan", "", device, false));

        user.addOrUpdateNoteForVerse(13, device, 2, "first", "text");
        // the first note gets noteID 1
        user.deleteNote(1);
        // Once deleted, the note is gone from verse lookup, search and listing; a new note on the
        // same verse shows up again.
        assertNull(user.getNoteByVerse(13));
        assertTrue(user.getNoteSearchResult("first").isEmpty() && user.getAllUserNotes(device).isEmpty());
        user.addOrUpdateNoteForVerse(13, device, 2, "second", "text");
        assertEquals("second", user.getAllUserNotes(device).get(0).text);
    }

    @Test
    public void exportAndImportBackAndANewerBackupIsRefused() throws Exception {
        user.toggleFavourite(device, 14, true);
        // The backup file is named backup_ followed by today's date as yyyyMMdd.
        File backup = user.exportDatabase(device);
        assertEquals("backup_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()), backup.getName());

        user.toggleFavourite(device, 15, true);
        // Importing restores the favourites as they were at export, so 15, which was added
        // afterwards, is gone.
        assertTrue(user.importDatabase(General.getInstance(), Uri.fromFile(backup)));
        assertEquals(Collections.singletonList(14), user.getAllvSeqNoForFavouriteVerses(device));

        SQLiteDatabase newer = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Sets the backup's user database version to 4, one above the version 3 the live database
        // reports.
        newer.execSQL("UPDATE versions SET userDBVersion = ?", new Object[]{4});
        newer.close();
        user.toggleFavourite(device, 15, true);
        // The newer backup is refused with a toast, yet the call still returns true, and the live
        // favourites 14 and 15 stay.
        assertTrue(user.importDatabase(General.getInstance(), Uri.fromFile(backup)));
        assertEquals("This backup comes from a newer version. Please update the app first.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(14, 15), sorted(user.getAllvSeqNoForFavouriteVerses(device)));

        // a file that is no database is not restored over the live one
        File broken = new File(backup.getParent(), "broken");
        Files.write(broken.toPath(), "not a database".getBytes());
        assertFalse(user.importDatabase(General.getInstance(), Uri.fromFile(broken)));
        assertEquals(Arrays.asList(14, 15), sorted(user.getAllvSeqNoForFavouriteVerses(device)));
    }

    /**
     * Sorts the given list in place and returns that same list, so the helper's results can be
     * compared without depending on order.
     */
    private static List<Integer> sorted(List<Integer> ids) {
        Collections.sort(ids);
        return ids;
    }
}
