package org.talleria.vsma;

import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;

import com.library.db.util.DatabasePaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.talleria.vsma.service.PlaybackService;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the device do for the app in a test: runs background (io) work at once, binds PlaybackService's
 * binder, gives the MediaPlayer the media info of every source, and moves the clock.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Call first in a test's setup. */
    public static void start() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(null));
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's click-delay guard pass (a person does not tap twice within 700 ms). */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SystemClock.sleep(0);
    }

    /** Puts another text in the shipped content database's copy, as a content update would. */
    public static void setInfoText(int infoTextId, int langId, String text) {
        SQLiteDatabase content = SQLiteDatabase.openDatabase(DatabasePaths.getDatabasePath("contentdb_sv.sqlite"), null, SQLiteDatabase.OPEN_READWRITE);
        content.execSQL("UPDATE infoText SET infoText = ? WHERE infoTextID = ? AND langID = ?", new Object[]{text, infoTextId, langId});
        content.close();
    }
}
