/*
 * Builds the reader for the first section in the reader language. It loads that section's verses,
 * shows the first one in a ReaderFragment, and adds a PlayerFragment whose listener plays the
 * whole section. The reader container swaps between the reader page and the quiz or info panels.
 * The static language fields are shared with fragments such as InfoFragment, which resolve -1 the
 * same way.
 */
package org.talleria.vsma.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.settings.SettingKey;
import com.library.ui.base.BaseActivity;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.ReaderPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.fragment.InfoFragment;
import org.talleria.vsma.fragment.PlayerFragment;
import org.talleria.vsma.fragment.QuizFragment;
import org.talleria.vsma.fragment.ReaderFragment;

/**
 * The reader: the reader page of the current verse above the audio player. The current verse is
 * the first verse of the first section in the content language. The menu icon opens a small menu
 * with the verse's quiz and info panels; while a panel is shown the icon is a close icon that brings
 * the reader page back.
 */
public class ReaderActivity extends BaseActivity {

    /**
     * The reader language; -1 means the content language of the app settings.
     */
    public static int languageId = -1;
    /**
     * The language of a chapter played in another language; -1 when none.
     */
    public static int chapterLanguageId = -1;
    public static Languages chapterLanguageInfo;

    private static final int MENU_QUIZ = 1;
    private static final int MENU_INFO = 2;
    private static final String TAG_READER = "reader";

    /**
     * Only raised in this class, through |= in onDestroy; nothing here sets it back to false.
     */
    public boolean keepPlaybackService;
    /**
     * The quiz page shown last; QuizFragment reopens it.
     */
    public int currentPage;
    public CustomTextView ivNavigationMenu;
    public CustomTextView ivNavigationSearch;

    private Verses currentVerse;
    private ReaderFragment readerFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        ivNavigationMenu = findViewById(R.id.iv_navigation_menu);
        ivNavigationSearch = findViewById(R.id.iv_navigation_search);
        ivNavigationMenu.setOnClickListener(v -> onNavigationMenuClicked());

        ContentDatabase db = databaseHelperCache.getDatabaseHelper("contentdb_sv.sqlite");
        // Unboxes the setting, so a content language must already be stored whenever languageId is
        // -1.
        int langId = (languageId == -1) ? languageManager.getContentLanguageIdFromAppSettings() : languageId;
        // Verses with text in reading order; the first one opens the first section.
        List<Verses> verses = db.getVersesOrderedBysSeqNo(langId, null, "sSeqNo, vsSeqNo");
        // Requires at least one verse; the section of the first verse is the one shown.
        int sSeqNo = verses.get(0).sSeqNo;
        ArrayList<Verses> chapterVerses = new ArrayList<>();
        // Keeps every verse of that section in reading order, e.g. sSeqNo values 1,1,1,2 give the
        // three verses of section 1.
        for (Verses verse : verses) {
            if (verse.sSeqNo == sSeqNo) {
                chapterVerses.add(verse);
            }
        }
        Sections section = db.findSectionForVerses(Collections.singletonList(sSeqNo), langId);
        // Loads the section's first verse again by its vSeqNo, with both flags set, as the current
        // verse that the panels read.
        currentVerse = db.getVersesById(chapterVerses.get(0).vSeqNo, langId, true, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the reader page under its tag, and
        // reusing it keeps the panel switching working on that same instance.
        readerFragment = (ReaderFragment) fragmentManager.findFragmentByTag(TAG_READER);
        if (readerFragment == null) {
            readerFragment = ReaderFragment.newInstance(section.sName, currentVerse, chapterVerses);
        }
        // A recreated reader finds both fragments again; the retained player keeps what it plays.
        if (savedInstanceState == null) {
            PlayerFragment playerFragment = new PlayerFragment();
            // Once the player is bound it gets the section's verses; the first time it also shows the
            // inline help of the play-all button.
            playerFragment.setListener(player -> {
                // getReaderFragment() is read when the player calls back, not when the listener is
                // created.
                player.playPlayList(getReaderFragment().getChapterPlayList(), false);
                if (!getTutorialViewed().getReaderAudioContinuous()) {
                    player.loadInlineHelp();
                }
            });
            // The reader page and the player enter their containers in one commit, so they appear
            // together.
            fragmentManager.beginTransaction()
                    .add(R.id.fl_reader_container, readerFragment, TAG_READER)
                    .add(R.id.fl_player_container, playerFragment)
                    .commit();
        }
    }

    @Override protected void onDestroy() {
        // The playback service outlives a reader that is only being recreated (e.g. a screen turn).
        keepPlaybackService |= isChangingConfigurations();
        super.onDestroy();
    }

    private void onNavigationMenuClicked() {
        // A quiz or info panel is showing, so the icon acts as close. It puts the reader page back
        // and undoes what the panels set on the menu icon and the search view.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_reader_container) instanceof ReaderFragment)) {
            showPanel(readerFragment, TAG_READER);
            ivNavigationMenu.setText(R.string.icon_menu);
            ivNavigationSearch.setVisibility(View.VISIBLE);
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, ivNavigationMenu);
        // The items carry the MENU_ ids; the click listener treats every id other than MENU_QUIZ
        // as info.
        popupMenu.getMenu().add(Menu.NONE, MENU_QUIZ, Menu.NONE, R.string.txt_quiz);
        popupMenu.getMenu().add(Menu.NONE, MENU_INFO, Menu.NONE, R.string.txt_info);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == MENU_QUIZ) {
                // Panels get no tag, so only the reader page can be found by tag; both panels are
                // built from the current verse's vSeqNo.
                showPanel(QuizFragment.newInstance(currentVerse.vSeqNo), null);
            } else {
                showPanel(InfoFragment.newInstance(currentVerse.vSeqNo), null);
            }
            return true;
        });
        popupMenu.show();
    }

    private void showPanel(Fragment fragment, String tag) {
        // replace removes whatever the reader container holds, including the reused
        // readerFragment, which comes back through this same call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_reader_container, fragment, tag)
                .commit();
    }

    public Verses getCurrentVerse() {
        return currentVerse;
    }

    public ReaderFragment getReaderFragment() {
        return readerFragment;
    }

    /**
     * The tutorial flags stored as JSON in the tutorialViewed setting. Until something is stored,
     * no tutorial has been viewed.
     */
    public ReaderPrefs getTutorialViewed() {
        String tutorialViewed = settingsManager.getValueFromAppSettings(SettingKey.tutorialViewed);
        // Parsed again on every call, so a newly stored value shows at the next call.
        return tutorialViewed == null ? new ReaderPrefs() : gson.fromJson(tutorialViewed, ReaderPrefs.class);
    }
}
