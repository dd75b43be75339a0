/*
 * Checks the storage manager's audio files. Two ResponseBody streams are written to named files,
 * their sizes are summed, one file is deleted and then all of them, and low storage is judged from
 * the free space ShadowStatFs reports for the data directory.
 */
package com.library.download;

import android.os.Environment;

import com.library.General;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.talleria.vsma.TestHost;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    private StorageManager storage;

    @Before
    public void setUp() {
        TestHost.start();
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
        storage = General.getInstance().getAppComponent().provideStorageManager();
    }

    @Test
    public void writesSizesAndDeletesTheAudioFilesAndTellsLowStorage() {
        storage.writeStreamToDisk(ResponseBody.create(null, "12345"), "11.aac").toBlocking().single();
        storage.writeStreamToDisk(ResponseBody.create(null, "123"), "12.aac").toBlocking().single();
        // 5 bytes plus 3 bytes give a total download size of 8.
        assertEquals(8, storage.getTotalDownloadSize());

        assertTrue(storage.deleteFile("11.aac"));
        assertFalse(storage.isFileExists("11.aac"));
        // Deleting a file that is already gone returns false.
        assertFalse(storage.deleteFile("11.aac"));
        assertEquals(3, storage.getTotalDownloadSize());
        // deleteDownloads clears every stored file, which brings the total to 0.
        storage.deleteDownloads();
        assertEquals(0, storage.getTotalDownloadSize());
        assertFalse(storage.isFileExists("12.aac"));

        // 1000 blocks of 4 KB left, then 200000 (about 800 MB); the limit is 500 MB
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 400000, 1000, 1000);
        assertTrue(storage.isLowOnStorage());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 400000, 200000, 200000);
        assertFalse(storage.isLowOnStorage());
    }
}
