/*
 * Manages downloaded audio files in the app's private files directory, in an audios subfolder for
 * each content language. It streams HTTP response bodies to files with okio inside an RxJava
 * Observable, checks whether files exist, deletes one file or the whole files directory, and
 * reports free space on the data partition. Paths are recomputed on every call from the current
 * content language, so changing the language changes which folder these methods see.
 */
package com.library.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.library.General;
import com.library.ui.settings.LanguageSettings;
import com.library.util.common.CommonUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Emitter;

import timber.log.Timber;

public class StorageManager {
    private final Context context;
    private final LanguageSettings languageManager;

    StorageManager(Context context) {
        this.context = context;
        languageManager = General.getInstance().getAppComponent().provideLanguageManager();
    }

    /**
     * Nothing is written until the Observable is subscribed. On success it emits the file and then
     * completes; on an IOException it logs the error and passes it to onError.
     */
    public Observable<File> writeStreamToDisk(final ResponseBody body, final String name) {
        return Observable.create(emitter -> {
            try {
                File dir = getStorageDir(false);
                if (!dir.exists()) {
                    // The result of mkdirs is ignored; if the folder cannot be made, opening the
                    // sink throws an IOException that ends up in onError.
                    dir.mkdirs();
                }

                File audioFile = new File(dir.getAbsolutePath() + File.separator + name);
                // Try-with-resources closes both the sink and the response body, even when writing
                // fails partway.
                try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(audioFile)); ResponseBody source = body) {
                    bufferedSink.writeAll(source.source());
                }
                emitter.onNext(audioFile);
                emitter.onCompleted();
            } catch (IOException e) {
                Timber.e(e);
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * With true it returns the whole files directory. With false it returns
     * filesDir/<contentLangId>/audios, e.g. .../files/2/audios for content language 2.
     */
    private File getStorageDir(boolean rootDir) {
        if (rootDir) {
            return context.getFilesDir();
        }

        Integer contentLangId = languageManager.getContentLanguageIdFromAppSettings();
        return new File(context.getFilesDir() + File.separator + contentLangId + File.separator + "audios");
    }

    public String getAudioFilePath(String name) {
        return getStorageDir(false).getAbsolutePath() + File.separator + name;
    }

    public long getTotalDownloadSize() {
        return CommonUtils.folderSizeRecursive(getStorageDir(false));
    }

    public boolean isFileExists(String audioName) {
        File file = new File(getAudioFilePath(audioName));
        // A zero-length file is treated as absent.
        return file.exists() && file.length() != 0;
    }

    /**
     * Deletes from the root files directory, so it removes the audio for every language and
     * anything else stored there, not only the current audios folder.
     */
    public void deleteDownloads() {
        CommonUtils.deleteFolderRecursive(getStorageDir(true));
    }

    /**
     * Returns false both when the file is absent or empty and when the delete itself fails.
     */
    public boolean deleteFile(String audioName) {
        if (isFileExists(audioName)) {
            return new File(getAudioFilePath(audioName)).delete();
        }
        return false;
    }

    /**
     * Low means under 500,000,000 bytes. A result of 0 is not treated as low: 300,000,000 gives
     * true, while 0 gives false.
     */
    public boolean isLowOnStorage() {
        long availableStorageBytes = getAvailableStorageBytes();
        if (availableStorageBytes != 0.0f && availableStorageBytes < 500_000_000) {
            return true;
        }
        return false;
    }

    private long getAvailableStorageBytes() {
        long availableSpace;
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            // The older int getters are cast to long before multiplying, so the product does not
            // overflow int on large partitions.
            availableSpace = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        return availableSpace;
    }
}
