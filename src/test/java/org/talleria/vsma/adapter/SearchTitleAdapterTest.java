/*
 * Checks SearchTitleAdapter on a real search result: a search for "slowly" in the vText column of
 * language 1 is bound to a RecyclerView hosted in a bare AppCompatActivity. The rows are expected
 * to show the verse titles in the theme's search-result colours with the description and count
 * hidden. A tap on a card reports its position and SearchVerses item to the callback given to the
 * adapter.
 */
package org.talleria.vsma.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.SearchVerses;
import com.library.ui.theme.ThemeJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTitleAdapterTest {

    private ContentDatabase content;

    @Before
    public void setUp() {
        TestHost.start();
        content = (ContentDatabase) General.getInstance().getAppComponent().provideDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite");
    }

    @Test
    public void showsTheFoundVersesInTheThemeColoursAndReportsTheTappedOne() {
        // A plain AppCompatActivity is enough to host the list, because the adapter needs only a
        // context and the theme manager.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // Each callback call is recorded as {position, verse}, so the tap below can be checked
        // afterwards.
        List<Object[]> taps = new ArrayList<>();
        // "slowly" is in the text of 1.1 and 3.2
        list.setAdapter(new SearchTitleAdapter(activity, content.getSearchTextResult(1, "slowly", "vText"),
                (position, verse) -> taps.add(new Object[]{position, verse})));
        // Idling lets the RecyclerView lay out its rows, so getChildAt returns views.
        TestHost.idle();

        assertEquals(2, list.getChildCount());
        assertEquals("1.1 A little each day", title(list, 0));
        assertEquals("3.2 Patience", title(list, 1));
        ThemeJsonParser theme = General.getInstance().getAppComponent().provideThemeManager().getThemeModel();
        View row = list.getChildAt(1);
        // The title colour and the row background come from the theme model, so the test reads the
        // expected values from it instead of fixed colours.
        assertEquals(Color.parseColor(theme.getGlobalSearchResultTextColor()),
                ((TextView) row.findViewById(R.id.tv_search_result_title)).getCurrentTextColor());
        assertEquals(Color.parseColor(theme.getGlobalSearchResultBackgroundColor()),
                ((ColorDrawable) row.findViewById(R.id.ll_search_result_bg).getBackground()).getColor());
        // For this adapter the description and the match count stay hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_search_description).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_search_result_count).getVisibility());

        // The click goes to the card view of the second row (3.2), so the callback gets position 1
        // and the verse with vSeqNo 39.
        row.findViewById(R.id.card_search_result).performClick();
        assertEquals(1, taps.size());
        assertEquals(1, taps.get(0)[0]);
        assertEquals(39, ((SearchVerses) taps.get(0)[1]).vSeqNo);
    }

    private static String title(RecyclerView list, int index) {
        // Reads the title text of the row at that child index.
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_search_result_title)).getText().toString();
    }
}
