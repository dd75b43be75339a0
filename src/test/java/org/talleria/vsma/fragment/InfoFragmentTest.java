/*
 * Opens the info panel of a verse inside ReaderActivity and checks how it is split into tabs. It
 * also checks what it sends to the WebView template's formatInfo function and how the image bridge
 * opens a full-size image dialog. formatCall drives each page: it confirms that the template was
 * loaded, fires onPageFinished by hand and returns the javascript: URL that followed. showInfo
 * swaps an InfoFragment for any verse into the reader container. Font size and line spacing in app
 * settings feed the size and spacing values at the end of the formatInfo call.
 */
package org.talleria.vsma.fragment;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.library.General;
import com.library.settings.SettingKey;
import com.library.ui.theme.ThemeJsonParser;
import com.library.util.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.activity.ReaderActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    private ReaderActivity activity;

    @Before
    public void setUp() {
        TestHost.start();
        General.getInstance().getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
        // Every test works inside a reader started with content language 1 and idled, so the
        // fragment container exists.
        activity = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        TestHost.idle();
    }

    /** The formatInfo call the page's WebView gets once the template has loaded. */
    private static String formatCall(ViewPager pager, int position) {
        WebView web = pager.getChildAt(position).findViewById(R.id.rv_info);
        // Each page first loads the HTML template asset; formatInfo can only be sent after that
        // page finishes.
        assertEquals("file:///android_asset/HTMLTemplate.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView never finishes loading by itself, so onPageFinished is called here,
        // and the fragment then loads the formatInfo javascript: URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/HTMLTemplate.html");
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void infoOfTheCurrentVerseWithItsImage() {
        AppSettings settings = General.getInstance().getAppComponent().provideAppSettingManager();
        // These values shape the point sizes in the formatInfo call and its last argument: line
        // spacing 1.2 becomes '120.0%'.
        settings.setValueInAppSettings(SettingKey.fontSize, "2");
        settings.setValueInAppSettings(SettingKey.lineSpacing, "1.2");
        activity.ivNavigationMenu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 2 of the reader's navigation popup opens the info panel.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        TestHost.idle();
        View info = activity.getSupportFragmentManager().findFragmentById(R.id.fl_reader_container).getView();
        // While the info panel is showing, the menu icon shows the close glyph.
        assertEquals(activity.getString(R.string.icon_close), activity.ivNavigationMenu.getText().toString());

        // verse 11: {"Notes":[{"i":3}],"With a friend":[{"i":4}]}
        TabLayout tabs = info.findViewById(R.id.tab_info_section);
        // Verse 11 has two sections, so the tab strip is shown and the single-section label is
        // hidden.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.tv_single_tab).getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Notes", tabs.getTabAt(0).getText().toString());
        assertEquals("With a friend", tabs.getTabAt(1).getText().toString());
        ViewPager pager = info.findViewById(R.id.pager_info_tab_section);
        ThemeJsonParser theme = General.getInstance().getAppComponent().provideThemeManager().getThemeModel();
        String call = formatCall(pager, 0);
        assertTrue(call, call.startsWith("javascript:formatInfo('<h3>The study notebook</h3>"));
        // The theme's list separator and header colours are passed to formatInfo right after the
        // HTML.
        assertTrue(call, call.contains("', '" + theme.getListSeparatorColor() + "', '" + theme.getHeaderTextColor() + "', "));
        assertTrue(call, call.contains("'15.5pt', '14.36pt', '17.0pt', '16.0pt', '15.5pt', '10.0pt', '14.0pt', '16.0pt', '120.0%')"));
        assertTrue(formatCall(pager, 1).startsWith("javascript:formatInfo('<h3>Reading with a friend</h3>"));

        // the image link of info text 3, as its onclick calls the page's bridge
        Matcher link = Pattern.compile("imageClick\\.imageClickCallback\\(&#39;(.+?)&#39;\\)").matcher(call);
        // The link is taken from the HTML that was actually sent, so the test uses the same path
        // the page's onclick would pass.
        assertTrue(call, link.find());
        WebView web = pager.getChildAt(0).findViewById(R.id.rv_info);
        InfoSubFragment.WebViewJavaScriptInterface bridge =
                (InfoSubFragment.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("imageClick");
        // The bridge is called directly with that path, as the page's onclick would call it.
        bridge.imageClickCallback(link.group(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the decoded image, and its close view dismisses it.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_full_image)).getDrawable());
        dialog.findViewById(R.id.iv_close_image).performClick();
        assertFalse(dialog.isShowing());
        // a name that is not in the assets opens nothing
        bridge.imageClickCallback("images/none.png");
        // No new dialog was created, so the latest one is still the closed dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** The info panel of a verse, as the reader's menu shows it. */
    private View showInfo(int vSeqNo) {
        // Replaces the reader container with a new InfoFragment for the verse and idles so its
        // view exists.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_reader_container, InfoFragment.newInstance(vSeqNo)).commit();
        TestHost.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_reader_container).getView();
    }

    @Test
    public void oneSectionShowsItsLabelInsteadOfTabs() {
        View info = showInfo(14);
        // verse 14: {"Notes":[{"i":3},{"i":4}]}
        assertEquals(View.GONE, info.findViewById(R.id.tab_info_section).getVisibility());
        // With one section the tabs are hidden and its name appears in tv_single_tab instead.
        assertEquals("Notes", ((TextView) info.findViewById(R.id.tv_single_tab)).getText().toString());
        ViewPager pager = info.findViewById(R.id.pager_info_tab_section);
        assertEquals(1, pager.getAdapter().getCount());
        String call = formatCall(pager, 0);
        assertTrue(call, call.startsWith("javascript:formatInfo('<h3>The study notebook</h3>"));
        // Both info texts of the single section are joined into one page, one after the other.
        assertTrue(call, call.contains("</p><h3>Reading with a friend</h3>"));
    }

    @Test
    public void proseWithQuotesAndLineBreaksReachesFormatInfoWithTheDefaultSpacing() {
        TestHost.setInfoText(4, 1, "<p>It's read aloud:\nslowly, then\\again.</p>");
        // An empty line spacing falls back to the default, which shows as '150.0%' at the end of
        // the call.
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(SettingKey.lineSpacing, "");

        String call = formatCall(showInfo(14).findViewById(R.id.pager_info_tab_section), 0);
        // Before the HTML is put into the single-quoted JavaScript argument, each quote becomes
        // \', each newline becomes \n and each backslash becomes \\.
        assertTrue(call, call.contains("</p><p>It\\'s read aloud:\\nslowly, then\\\\again.</p>', '"));
        assertTrue(call, call.endsWith("'150.0%')"));
    }

    @Test
    public void theImageBridgeCalledOnItsOwnThreadShowsTheImageOnTheMainThread() throws Exception {
        WebView web = ((ViewPager) showInfo(14).findViewById(R.id.pager_info_tab_section)).getChildAt(0).findViewById(R.id.rv_info);
        InfoSubFragment.WebViewJavaScriptInterface bridge =
                (InfoSubFragment.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("imageClick");
        Throwable[] failure = new Throwable[1];
        // WebView calls JavaScript interfaces on a thread of its own, so the bridge is called here
        // off the main thread.
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.imageClickCallback("images/sample.png");
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // The call must not throw off the main thread; any throwable is kept in failure and
        // checked here.
        assertNull(failure[0]);
        // The dialog is shown only after idling, so the bridge posts the work to the main thread
        // instead of showing the dialog itself.
        TestHost.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
