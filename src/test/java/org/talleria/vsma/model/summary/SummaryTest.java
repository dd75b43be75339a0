/*
 * A RecyclerView in a plain AppCompatActivity is filled the way a plan's summary screen fills it,
 * and the tests check the rows' texts, the colours taken from the theme and what the remove
 * callback reports. summary() builds one SummaryHeader per section and puts each verse under its
 * header as a SummaryChild that shares one remove listener. That listener records each position
 * and item pair in removed for the assertions. texts() reads the rows back in screen order from
 * the header or title view of each row.
 */
package org.talleria.vsma.model.summary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.ui.callbacks.ItemClickListener;
import com.library.ui.theme.ThemeJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    private ContentDatabase content;
    private RecyclerView list;
    /**
     * Each entry is {adapter position, clicked item} as passed to the remove listener.
     */
    private final List<Object[]> removed = new ArrayList<>();

    @Before
    public void setUp() {
        TestHost.start();
        content = (ContentDatabase) General.getInstance().getAppComponent().provideDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The list needs a layout manager and a place in a laid-out window before it creates any
        // child rows for getChildAt.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /** As a plan's summary screen builds it: one header per section of the chosen verses, each verse under it. */
    private List<IFlexible> summary(List<Verses> verses) {
        // Sections are read in sSeqNo order into a LinkedHashMap keyed by sSeqNo, so a verse finds
        // its header by its own sSeqNo.
        Map<Integer, SummaryHeader> headers = new LinkedHashMap<>();
        for (Sections section : content.getAllSections(1, null, "sSeqNo")) {
            headers.put(section.sSeqNo, new SummaryHeader(section));
        }
        List<IFlexible> items = new ArrayList<>();
        ItemClickListener<IFlexible> onRemove = (position, item) -> removed.add(new Object[]{position, item});
        for (Verses verse : verses) {
            // Every verse's section must be among the listed sections; otherwise header is null
            // and addItem throws a NullPointerException.
            SummaryHeader header = headers.get(verse.sSeqNo);
            header.addItem(new SummaryChild(verse, header, onRemove));
            // A header is added once, when its first verse is seen, so headers appear in the order
            // of the verses' first appearance.
            if (!items.contains(header)) {
                items.add(header);
            }
        }
        return items;
    }

    @Test
    public void showsSectionsWithTheirVersesAndReportsTheRowToRemove() {
        List<IFlexible> headers = summary(content.getVersesByVSeqNos(Arrays.asList(11, 13, 14), 1));
        FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(headers);
        list.setAdapter(adapter);
        TestHost.idle();

        assertEquals(Arrays.asList("Beginning", "1.1 A little each day", "1.3 A quiet place", "Practice",
                "2.1 Say it aloud"), texts());
        assertTrue(((SummaryHeader) headers.get(0)).isExpanded());
        ThemeJsonParser theme = General.getInstance().getAppComponent().provideThemeManager().getThemeModel();
        assertEquals(Color.parseColor(theme.getListChapterBackgroundColor()),
                ((ColorDrawable) list.getChildAt(0).findViewById(R.id.ll_summary_header).getBackground()).getColor());
        assertEquals(Color.parseColor(theme.getListVerseTitleColor()),
                ((TextView) list.getChildAt(4).findViewById(R.id.tv_select_child_summary_title)).getCurrentTextColor());

        list.getChildAt(4).findViewById(R.id.tv_select_child_summary_remove).performClick();
        assertEquals(1, removed.size());
        assertEquals(4, removed.get(0)[0]);
        SummaryChild child = (SummaryChild) removed.get(0)[1];
        assertEquals(14, child.getVerses().vSeqNo);
        assertSame(headers.get(1), child.getHeader());
    }

    @Test
    public void aVerseWithNoShortNameShowsItsTitleAlone() {
        List<Verses> verses = content.getVersesByVSeqNos(Arrays.asList(12), 1);
        verses.get(0).vsShortName = null;
        list.setAdapter(new FlexibleAdapter<>(summary(verses)));
        TestHost.idle();

        assertEquals(Arrays.asList("Beginning", "Begin with a question"), texts());
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.tv_summary_header);
            TextView title = list.getChildAt(i).findViewById(R.id.tv_select_child_summary_title);
            // Each row is a header row or a child row; a row with neither view would throw a
            // NullPointerException here.
            texts.add((header != null ? header : title).getText().toString());
        }
        return texts;
    }
}
