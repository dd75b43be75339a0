/*
 * Checks the download queue from the app component. Each entry is given only a header id and a
 * type of data; the queue resolves its verses and counts as downloaded those whose audio file is
 * already stored. setUp starts TestHost, so io work runs at once, and sets content language 1. The
 * second test walks the queue's three status checks from empty, through queued, to downloading,
 * failed and status 2 entries.
 */
package com.library.download;

import com.library.General;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.table.content.Verses;
import com.library.di.component.AppComponent;
import com.library.util.common.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vsma.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private AppComponent app;

    @Before
    public void setUp() {
        TestHost.start();
        app = General.getInstance().getAppComponent();
        app.provideLanguageManager().setContentLanguageInAppSettings(1, true);
    }

    @Test
    public void queuesTheVersesOfSectionsFavouritesSubjectsAndReadingPlansCountingStoredFilesAsDone() {
        UserDatabaseHelper user = app.provideDatabaseHelperCache().getDatabaseHelper("0");
        user.toggleFavourite(CommonUtils.getDeviceId(), 12, true);
        int rpId = user.insertReadingPlan(Arrays.asList(14, 23), "Plan", "", CommonUtils.getDeviceId(), true);
        // Runs after the new favourite and plan are stored; idle then runs what the refresh posted
        // to the main thread, before anything is queued.
        General.getInstance().refreshAllData();
        TestHost.idle();
        // A three-byte file stored as 11.aac makes verse 11 count as downloaded in every entry
        // that contains it.
        app.provideStorageManager().writeStreamToDisk(ResponseBody.create(null, "aac"), "11.aac")
                .toBlocking().single();

        DownloadQueue queue = app.provideDownloadQueueManager();
        DownloadQueueModel section = entry(1, "sections");
        DownloadQueueModel favourites = entry(1, "favourites");
        DownloadQueueModel subject = entry(1, "subjects");
        DownloadQueueModel readingPlan = entry(rpId, "reading_plans");
        // The fifth entry repeats section 1 and is not queued a second time, so the count stays at
        // 4.
        for (DownloadQueueModel model : Arrays.asList(section, favourites, subject, readingPlan, entry(1, "sections"))) {
            queue.addToQueue(model);
        }

        assertEquals(4, queue.getCount());
        assertEquals("[11, 12, 13]", vSeqNos(section.getAllVerses()));
        assertEquals("[11]", vSeqNos(section.getDownloadedVerses()));
        assertEquals("[12]", vSeqNos(favourites.getAllVerses()));
        assertEquals("[]", vSeqNos(favourites.getDownloadedVerses()));
        assertEquals("[11, 13, 23]", vSeqNos(subject.getAllVerses()));
        assertEquals("[11]", vSeqNos(subject.getDownloadedVerses()));
        assertEquals("[14, 23]", vSeqNos(readingPlan.getAllVerses()));
    }

    @Test
    public void aFullQueueReportsWaitingDownloadingAndPendingEntriesAnEmptyOneNone() {
        DownloadQueue queue = app.provideDownloadQueueManager();
        // An empty queue answers false to all three checks.
        assertFalse(queue.isDownloadGoingToBeStarted());
        assertFalse(queue.isSomethingDownloading());
        assertFalse(queue.isAnythingPending());

        DownloadQueueModel section = entry(1, "sections");
        DownloadQueueModel subject = entry(2, "subjects");
        queue.addToQueue(section);
        queue.addToQueue(subject);
        // Queued entries with no status set mean a download is about to start, while nothing is
        // downloading or pending yet.
        assertTrue(queue.isDownloadGoingToBeStarted());
        assertFalse(queue.isSomethingDownloading());
        assertFalse(queue.isAnythingPending());

        // Status 1 on any one entry counts as downloading.
        section.setDownloadStatus(1);
        assertTrue(queue.isSomethingDownloading());
        // One failed verse makes its entry pending; once the failures are cleared, status 2 makes
        // it pending as well.
        subject.getFailedVerses().add(subject.getAllVerses().get(0));
        assertTrue(queue.isAnythingPending());
        subject.getFailedVerses().clear();
        subject.setDownloadStatus(2);
        assertTrue(queue.isAnythingPending());
    }

    /**
     * Sets only the id and the type string; the tests then read the verses the queue resolves for
     * the entry.
     */
    private static DownloadQueueModel entry(int id, String type) {
        DownloadQueueModel model = new DownloadQueueModel();
        model.setHeaderItemId(id);
        model.setTypeOfData(type);
        return model;
    }

    private static String vSeqNos(List<Verses> verses) {
        List<Integer> vSeqNos = new ArrayList<>();
        for (Verses verse : verses) {
            vSeqNos.add(verse.vSeqNo);
        }
        return vSeqNos.toString();
    }
}
