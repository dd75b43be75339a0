/*
 * Shows the section title and the current verse, both passed in through the arguments. It also
 * builds the play list for the whole section from the chapter verses held in those arguments.
 * Keeping everything in the arguments means a recreated fragment shows the same verse and plays
 * the same list.
 */
package org.talleria.vsma.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.db.table.content.Verses;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * The reader page: the title of the current verse's section and the verse text. The section's
 * verses make the chapter play list.
 */
public class ReaderFragment extends ReaderBaseFragment {

    public static ReaderFragment newInstance(String sectionTitle, Verses verse, ArrayList<Verses> chapterVerses) {
        Bundle args = new Bundle();
        // All three values go into the arguments so they survive recreation of the fragment.
        args.putString("sectionTitle", sectionTitle);
        args.putParcelable("verseModel", verse);
        args.putParcelableArrayList("chapterVerses", chapterVerses);
        ReaderFragment readerFragment = new ReaderFragment();
        readerFragment.setArguments(args);
        return readerFragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reader, container, false);
        Verses verse = getArguments().getParcelable("verseModel");
        ((CustomTextView) view.findViewById(R.id.tv_reader_title)).setText(getArguments().getString("sectionTitle"));
        // The verse text holds line breaks as the literal characters \r\n.
        ((CustomTextView) view.findViewById(R.id.tv_reader_text)).setText(verse.vText.replaceAll("\\\\r\\\\n", "\n"));
        return view;
    }

    /**
     * One song per verse of the section, in reading order.
     */
    public PlayList getChapterPlayList() {
        // Read from the arguments on every call, so each call builds a fresh play list.
        List<Verses> chapterVerses = getArguments().getParcelableArrayList("chapterVerses");
        List<Integer> vSeqNos = new ArrayList<>();
        for (Verses verse : chapterVerses) {
            vSeqNos.add(verse.vSeqNo);
        }
        // The PlayList gets the vSeqNo list first, then one song per verse in the same order, so
        // position i of both refers to the same verse.
        PlayList playList = new PlayList(vSeqNos);
        for (Verses verse : chapterVerses) {
            playList.addSong(new Song(verse.vSeqNo, verse.vTitle));
        }
        return playList;
    }
}
