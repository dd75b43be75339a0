/*
 * Robolectric tests open the quiz panel from the reader's menu and check the pager, the page
 * counter, the progress bar, the prev and next backgrounds, the answer reveal and the HTML that
 * answers load into their WebViews. setUp sets content language 1 and builds a ReaderActivity for
 * each test. openQuiz goes through the popup menu and returns the panel's root view, and page,
 * counter and background read state from that view. tearDown resets the static languageId, which
 * one test changes.
 */
package org.talleria.vsma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.General;
import com.library.settings.SettingKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.activity.ReaderActivity;
import org.talleria.vsma.adapter.QuizPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    private ReaderActivity activity;

    @After
    public void tearDown() {
        // The Gujarati test sets this static to 2, and the value would otherwise carry into the
        // next test.
        ReaderActivity.languageId = -1;
    }

    @Before
    public void setUp() {
        TestHost.start();
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
        activity = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        TestHost.idle();
    }

    /** The reader's menu icon, then "Quiz" in its popup; returns the panel's view. */
    private View openQuiz() {
        activity.ivNavigationMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's listener directly with menu item 1 instead of clicking a shown menu
        // row.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        TestHost.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_reader_container).getView();
    }

    private static void tap(View quiz, int id) {
        quiz.findViewById(id).performClick();
        TestHost.idle();
    }

    private static View page(View quiz, int position) {
        ViewPager pager = quiz.findViewById(R.id.pager_quiz);
        // Reads the page fragment that the adapter holds for the position, so the page can be
        // examined without swiping to it.
        return ((QuizPagerAdapter) pager.getAdapter()).getCurrentFragment(position).getView();
    }

    private static String counter(View quiz) {
        return ((TextView) quiz.findViewById(R.id.tv_number_page_quiz)).getText().toString();
    }

    private static int background(View quiz, int id) {
        // Returns the resource id the background drawable was created from, which the assertions
        // compare with the enabled and disabled drawables.
        return shadowOf(quiz.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void quizOfTheCurrentVerse() {
        View quiz = openQuiz();
        assertEquals(activity.getString(R.string.icon_close), activity.ivNavigationMenu.getText().toString());
        assertEquals(View.INVISIBLE, activity.ivNavigationSearch.getVisibility());
        ViewPager pager = quiz.findViewById(R.id.pager_quiz);
        ProgressBar progress = quiz.findViewById(R.id.pb_quiz);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 of 3", counter(quiz));
        // The bar's max is one less than the page count, so the page index 0..2 fills it exactly
        // on the last page.
        assertEquals(2, progress.getMax());
        assertEquals(R.drawable.drawable_next_prev_disabled, background(quiz, R.id.ll_prev));
        assertEquals(R.drawable.drawable_next_prev, background(quiz, R.id.ll_next));
        View first = page(quiz, 0);
        assertEquals("Q : How should one read every day?",
                ((TextView) first.findViewById(R.id.tv_question_quiz)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_answer_quiz).getVisibility());
        tap(first, R.id.ll_show_answer);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_answer_quiz).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_show_answer).getVisibility());

        // Prev on the first page changes nothing.
        tap(quiz, R.id.ll_prev);
        assertEquals("1 of 3", counter(quiz));
        tap(quiz, R.id.ll_next);
        assertEquals("2 of 3", counter(quiz));
        assertEquals(R.drawable.drawable_next_prev, background(quiz, R.id.ll_prev));
        assertEquals(R.drawable.drawable_next_prev, background(quiz, R.id.ll_next));
        tap(quiz, R.id.ll_next);
        // The third next press lands on the last page and changes nothing, so the counter stays at
        // 3 of 3.
        tap(quiz, R.id.ll_next);
        assertEquals("3 of 3", counter(quiz));
        assertEquals(2, progress.getProgress());
        // The activity records the quiz page so that a reopened quiz returns to it.
        assertEquals(2, activity.currentPage);
        assertEquals(R.drawable.drawable_next_prev, background(quiz, R.id.ll_prev));
        assertEquals(R.drawable.drawable_next_prev_disabled, background(quiz, R.id.ll_next));

        // The menu icon now acts as close and puts a ReaderFragment back in the container.
        activity.ivNavigationMenu.performClick();
        TestHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_reader_container) instanceof ReaderFragment);
    }

    @Test
    public void answerIsASliceOfTheVerseTextOrTheNamedInfoTextInTheReaderLanguage() {
        ReaderActivity.languageId = 2;
        View quiz = openQuiz();
        assertEquals("Q : દરરોજ કેવી રીતે વાંચવું?",
                ((TextView) page(quiz, 0).findViewById(R.id.tv_question_quiz)).getText().toString());
        // answer {"startPos":"34","endPos":"104"}: the second line of verse 11, after its \r\n
        ShadowWebView.LoadDataWithBaseURL slice =
                shadowOf((WebView) page(quiz, 1).findViewById(R.id.tv_answer_quiz)).getLastLoadDataWithBaseURL();
        // A slice answer is wrapped as headers, styling, the slice, a closing </p> and the footer,
        // and is loaded against the asset folder.
        assertEquals(activity.getString(R.string.txt_html_headers_quiz_answer)
                + activity.getString(R.string.txt_styling_answer_quiz)
                + "ધીમે વાંચેલું એક પાનું ઉતાવળે વાંચેલા લાંબા પ્રકરણ કરતાં વધુ શીખવે છે.</p>"
                + activity.getString(R.string.txt_html_reader_footers), slice.data);
        assertEquals("file:///android_asset/", slice.baseUrl);

        // answer {"infoTextID":"2"}: info text 2 through the template and its formatInfo call
        tap(quiz, R.id.ll_next);
        WebView answer = page(quiz, 2).findViewById(R.id.tv_answer_quiz);
        assertEquals("file:///android_asset/HTMLTemplate.html", shadowOf(answer).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the test fires onPageFinished itself; the
        // formatInfo call is only issued from that callback, after the template has loaded.
        shadowOf(answer).getWebViewClient().onPageFinished(answer, "file:///android_asset/HTMLTemplate.html");
        String call = shadowOf(answer).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:formatInfo('<h3>નિયમિત ટેવ કેમ મદદ કરે છે</h3><p>"));
        assertTrue(call, call.endsWith("'150.0%')"));
    }

    @Test
    public void anInfoTextAnswerWithQuotesAndLineBreaksReachesFormatInfoWithTheDefaultSpacing() {
        TestHost.setInfoText(2, 1, "<p>It's a habit:\nread, then\\rest.</p>");
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(SettingKey.lineSpacing, "");

        View quiz = openQuiz();
        tap(quiz, R.id.ll_next);
        WebView answer = page(quiz, 2).findViewById(R.id.tv_answer_quiz);
        shadowOf(answer).getWebViewClient().onPageFinished(answer, "file:///android_asset/HTMLTemplate.html");
        String call = shadowOf(answer).getLastLoadedUrl();
        // In the call a quote becomes \', a real newline becomes the two characters \n, and the
        // backslash before "rest" is doubled, so the text stays inside one JavaScript string.
        assertTrue(call, call.startsWith("javascript:formatInfo('<p>It\\'s a habit:\\nread, then\\\\rest.</p>', '"));
        assertTrue(call, call.endsWith("'150.0%')"));
    }

    @Test
    public void verseWithoutQuizShowsTheMessage() {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_reader_container, QuizFragment.newInstance(12)).commit();
        TestHost.idle();
        View quiz = activity.getSupportFragmentManager().findFragmentById(R.id.fl_reader_container).getView();
        assertEquals(View.GONE, quiz.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals(activity.getString(R.string.no_quiz),
                ((TextView) quiz.findViewById(R.id.tv_empty_message)).getText().toString());
    }

    @Test
    public void reopenedQuizShowsTheLastPage() {
        View quiz = openQuiz();
        tap(quiz, R.id.ll_next);
        tap(quiz, R.id.ll_next);
        activity.ivNavigationMenu.performClick();
        TestHost.idle();

        quiz = openQuiz();
        assertEquals(2, ((ViewPager) quiz.findViewById(R.id.pager_quiz)).getCurrentItem());
        assertEquals("3 of 3", counter(quiz));
        assertEquals(2, ((ProgressBar) quiz.findViewById(R.id.pb_quiz)).getProgress());
        assertEquals(R.drawable.drawable_next_prev_disabled, background(quiz, R.id.ll_next));
    }
}
