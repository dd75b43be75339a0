/*
 * Starts the reader with content language 1 and checks its opening state: the current verse, the
 * title of its section, the chapter playlist and the player fragment. Before each test, setUp
 * starts the test host, releases the shared SongPlayer and stores the content language. It then
 * builds ReaderActivity and idles the main looper before any assertion.
 */
package org.talleria.vsma.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.library.General;
import com.library.model.Song;
import com.library.player.SongPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.fragment.PlayerFragment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
        // SongPlayer is a process-wide singleton, so it is released here first. Otherwise the
        // playlist-size check at the end could see songs from an earlier test.
        SongPlayer.getInstance().releasePlayer();
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
    }

    @Test
    public void showsTheSectionOfTheCurrentVerseWithThePlayer() {
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        // Runs the queued main-thread work, so the fragments are attached and the player is bound
        // before anything is read.
        TestHost.idle();

        assertEquals(11, activity.getCurrentVerse().vSeqNo);
        assertEquals("Beginning", ((TextView) activity.findViewById(R.id.tv_reader_title)).getText().toString());
        List<Integer> songs = new ArrayList<>();
        // Reduces each song of the reader fragment's chapter playlist to its vSeqNo, so the list
        // compares as the string "[11, 12, 13]".
        for (Song song : activity.getReaderFragment().getChapterPlayList().getSongs()) {
            songs.add(song.getvSeqNo());
        }
        assertEquals("[11, 12, 13]", songs.toString());
        assertTrue(container(activity, R.id.fl_player_container) instanceof PlayerFragment);
        // the player got the chapter once it was bound
        assertEquals(3, SongPlayer.getInstance().getPlayList().getSongs().size());
    }

    /**
     * Returns whatever fragment the support FragmentManager currently holds in the container view
     * with that id.
     */
    private static Fragment container(ReaderActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }
}
