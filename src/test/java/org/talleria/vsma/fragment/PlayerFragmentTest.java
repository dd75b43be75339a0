/*
 * Robolectric tests drive the reader screen's player controls and check the shadow media player,
 * the seek bar, the time labels, the playback service intents, stored settings and a mock web
 * server. setUp resets shared process state: it advances the clock until the click guard lets taps
 * through, releases the single SongPlayer, captures every new shadow player and points the first
 * audio download link at the mock server. Each test starts a ReaderActivity through startReader,
 * then acts through click, tap and idleFor, which run the main looper after every step so that
 * assertions see settled state. tearDown resets the static chapterLanguageId because it outlives a
 * test.
 */
package org.talleria.vsma.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.library.General;
import com.library.download.StorageManager;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.player.SongPlayer;
import com.library.settings.SettingKey;
import com.library.util.common.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.activity.ReaderActivity;
import org.talleria.vsma.service.PlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    /**
     * Action of the intent sent to PlaybackService when the reader is destroyed; one test also
     * checks that a screen turn never sends it.
     */
    private static final String STOP = "org.talleria.vsma.ACTION.STOP_SERVICE";

    /**
     * Serves the audio links. Because the media player only receives the URL as its data source,
     * requests reach this server only from downloads, so a request count of 0 means nothing was
     * downloaded.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set by the create listener to the shadow of the most recently created MediaPlayer, so
     * assertions always look at the latest player.
     */
    private ShadowMediaPlayer mediaPlayer;
    private StorageManager storage;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // The click guard keeps the time of the last tap for the process, while each test's clock starts anew.
        while (!CommonUtils.isClickEnabled()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        }
        // the player is one instance for the process; each test starts with a new one
        SongPlayer.getInstance().releasePlayer();
        // Must be registered before startReader creates a player, or mediaPlayer stays null.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = shadow);
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
        server.start();
        // Replaces entry 0 of the audio download links with the server's /audio/ path, so verse n
        // resolves to /audio/n, which is exactly what link(n) builds.
        General.getInstance().getAppComponent().provideTranslationHelper().getContentConstant()
                .getAudioDownloadLink().set(0, server.url("/audio/").toString());
        storage = General.getInstance().getAppComponent().provideStorageManager();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The chapter language test sets this to 2, and -1 is the value that test expects once no
        // chapter language is active.
        ReaderActivity.chapterLanguageId = -1;
    }

    @Test
    public void playsTheChapterFromTheAudioLinkAndTheControlsFollowThePlayer() {
        ReaderActivity activity = startReader().get();
        assertEquals(link(11), mediaPlayer.getDataSource());
        assertFalse(mediaPlayer.isReallyPlaying());

        click(activity, R.id.iv_play_track);
        assertTrue(mediaPlayer.isReallyPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pause_track).getVisibility());
        idleFor(5500);
        SeekBar seekBar = activity.findViewById(R.id.seek_current_track);
        assertEquals("00:05", text(activity, R.id.tv_track_time));
        assertEquals("00:30", text(activity, R.id.tv_track_total_time));
        // Multiplying before dividing keeps integer precision; 5000 / 30000 alone would truncate
        // to 0. The 5000 rather than the 5500 ms idled means the bar was last refreshed at the
        // 5-second mark.
        assertEquals(5000 * seekBar.getMax() / 30000, seekBar.getProgress());

        click(activity, R.id.iv_next_track);
        click(activity, R.id.iv_next_track);
        assertEquals(link(13), mediaPlayer.getDataSource());
        assertTrue(mediaPlayer.isReallyPlaying());
        click(activity, R.id.iv_previous_track);
        assertEquals(12, SongPlayer.getInstance().getPlayingSong().getvSeqNo());
        assertEquals(link(12), mediaPlayer.getDataSource());

        click(activity, R.id.iv_pause_track);
        assertFalse(mediaPlayer.isReallyPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play_track).getVisibility());

        tap(seekBar, 0.5f);
        assertEquals(15000, mediaPlayer.getCurrentPositionRaw());
        assertEquals("00:15", text(activity, R.id.tv_track_time));
    }

    @Test
    public void playAllGoesOnThroughTheChapterAndIsRefusedForOneSong() {
        ReaderActivity activity = startReader().get();
        click(activity, R.id.iv_play_all_track);
        assertEquals(1, SongPlayer.getInstance().getPlayMode());
        click(activity, R.id.iv_play_track);
        // Idling 31 s runs past the 30 s track, so its completion handling fires.
        idleFor(31000);
        assertEquals(11, SongPlayer.getInstance().getPlayingSong().getvSeqNo());
        assertFalse(mediaPlayer.isReallyPlaying());

        click(activity, R.id.iv_play_all_track);
        assertEquals(3, SongPlayer.getInstance().getPlayMode());
        click(activity, R.id.iv_play_track);
        idleFor(31000);
        assertEquals(link(12), mediaPlayer.getDataSource());
        assertTrue(mediaPlayer.isReallyPlaying());

        PlayList oneSong = new PlayList(Collections.singletonList(23));
        oneSong.addSong(new Song(23, "Look back"));
        playerOf(activity).playPlayList(oneSong, false);
        TestHost.idle();
        click(activity, R.id.iv_play_all_track);
        assertEquals(3, SongPlayer.getInstance().getPlayMode());
    }

    @Test
    public void aScreenTurnKeepsTheVersePlayingAndLeavingTheReaderStopsThePlaybackService() {
        ActivityController<ReaderActivity> reader = startReader();
        click(reader.get(), R.id.iv_next_track);
        idleFor(3000);
        RuntimeEnvironment.setQualifiers("+land");
        reader.configurationChange();
        TestHost.idle();
        // Searches every service started so far, not just the last one, so a STOP sent earlier
        // would also fail the test.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(intent -> STOP.equals(intent.getAction())));
        assertEquals(12, SongPlayer.getInstance().getPlayingSong().getvSeqNo());
        assertTrue(mediaPlayer.isReallyPlaying());
        assertEquals(View.VISIBLE, reader.get().findViewById(R.id.iv_pause_track).getVisibility());

        reader.pause().stop().destroy();
        Intent stop = lastStartedService();
        assertEquals(STOP, stop.getAction());
        // Robolectric does not run started services by itself, so the test builds the service with
        // the captured intent and delivers it as start id 1.
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class, stop)
                .create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(mediaPlayer.isReallyPlaying());
    }

    @Test
    public void aScreenTurnWhilePausedShowsThePausedPlaceOnTheSeekBar() {
        ActivityController<ReaderActivity> reader = startReader();
        click(reader.get(), R.id.iv_play_track);
        idleFor(5500);
        click(reader.get(), R.id.iv_pause_track);
        int position = mediaPlayer.getCurrentPositionRaw();
        RuntimeEnvironment.setQualifiers("+land");
        reader.configurationChange();
        TestHost.idle();
        SeekBar seekBar = reader.get().findViewById(R.id.seek_current_track);
        // Guards against a pass where both the position and the progress are simply 0.
        assertTrue(position > 0);
        assertEquals((int) (seekBar.getMax() * (position / 30000f)), seekBar.getProgress());
    }

    @Test
    public void aChapterLanguageStaysWhileTheChapterHasASongAheadAndEndsAtItsFirstSong() {
        ReaderActivity.chapterLanguageId = 2;
        ReaderActivity activity = startReader().get();
        click(activity, R.id.iv_next_track);
        assertEquals(2, ReaderActivity.chapterLanguageId);
        click(activity, R.id.iv_previous_track);
        assertEquals(-1, ReaderActivity.chapterLanguageId);
    }

    @Test
    public void inlineHelpShowsOnceAndItsDismissalIsStored() {
        ReaderActivity activity = startReader().get();
        TapTargetView help = inlineHelp(activity);
        tap(help, 0.5f);
        assertNull(inlineHelp(activity));
        String stored = General.getInstance().getAppComponent().provideAppSettingManager()
                .getValueFromAppSettings(SettingKey.tutorialViewed);
        // The stored string is the failure message, which shows the whole JSON when the key is
        // missing.
        assertTrue(stored, stored.contains("\"reader_audio_continuous\":1"));

        assertNull(inlineHelp(startReader().get()));
    }

    @Test
    public void aVerseWhoseFileIsStoredPlaysFromItOthersStreamFromTheLink() throws Exception {
        // Blocking on single() finishes the write before the reader looks for the file.
        storage.writeStreamToDisk(ResponseBody.create(null, "aac"), "11.aac").toBlocking().single();
        ReaderActivity activity = startReader().get();
        assertEquals(DataSource.toDataSource(storage.getAudioFilePath("11.aac")), mediaPlayer.getDataSource());

        click(activity, R.id.iv_next_track);
        assertEquals(link(12), mediaPlayer.getDataSource());
        assertTrue(mediaPlayer.isReallyPlaying());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void streamAndSaveAlsoStoresTheFileAndAFailedDownloadStoresNothing() throws Exception {
        General.getInstance().getAppComponent().provideAppSettingManager()
                .setValueInAppSettings(SettingKey.audioStreamType, "stream_and_save");
        server.enqueue(new MockResponse().setBody("verse 11"));
        server.enqueue(new MockResponse().setResponseCode(404));

        ReaderActivity activity = startReader().get();
        assertEquals(link(11), mediaPlayer.getDataSource());
        assertEquals(1, server.getRequestCount());
        assertEquals("/audio/11", server.takeRequest().getPath());
        assertEquals("verse 11", new String(Files.readAllBytes(new File(storage.getAudioFilePath("11.aac")).toPath())));

        click(activity, R.id.iv_next_track);
        assertEquals(2, server.getRequestCount());
        assertEquals("/audio/12", server.takeRequest().getPath());
        assertFalse(storage.isFileExists("12.aac"));
        assertEquals(link(12), mediaPlayer.getDataSource());
        assertTrue(mediaPlayer.isReallyPlaying());
    }

    /**
     * setup() runs the activity through create, start, resume and visible; idling afterwards runs
     * the work the reader posted before any assertion.
     */
    private static ActivityController<ReaderActivity> startReader() {
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class).setup();
        TestHost.idle();
        return controller;
    }

    private static PlayerFragment playerOf(ReaderActivity activity) {
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_player_container);
    }

    /**
     * The help overlay is added as a direct child of the decor view; returns null when no overlay
     * is showing.
     */
    private static TapTargetView inlineHelp(ReaderActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException if no service has been started.
     */
    private static Intent lastStartedService() {
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    private DataSource link(int vSeqNo) {
        return DataSource.toDataSource(server.url("/audio/" + vSeqNo).toString());
    }

    /**
     * Every click is wrapped in TestHost.later() and TestHost.idle(), so the posted work of one
     * click completes before the next step.
     */
    private static void click(ReaderActivity activity, int id) {
        TestHost.later();
        activity.findViewById(id).performClick();
        TestHost.idle();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs the tasks that fall due, which is how timed
        // progress updates and track completion fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(ReaderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger down and up at the given fraction of the view's width. */
    private static void tap(View view, float fraction) {
        // The down and up events share a down time and are 10 ms apart at y = 1, which the view
        // treats as a single tap at x.
        float x = view.getWidth() * fraction;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 1, 0));
        TestHost.idle();
    }
}
