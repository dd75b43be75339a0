/*
 * Shows a set of info texts inside a web view. The texts are named by the VInfoModel list in the
 * fragment arguments. onActivityCreated copies that list, loadInfo turns it into ids, and
 * queryInfoTexts reads the matching rows on an io thread. On the main thread each row is passed
 * through decryptText and joined into one HTML string. That string, with the theme colors, font
 * sizes and line spacing, is handed to the JavaScript function formatInfo in a bundled HTML
 * template. Images in the page call back through a JavaScript bridge, which opens a full-screen
 * dialog.
 */
package org.talleria.vsma.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.InfoText;
import com.library.db.table.mapping.VInfoModel;
import com.library.settings.SettingKey;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.theme.ThemeManager;
import com.library.ui.widget.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.ReaderActivity;
import org.talleria.vsma.utils.JustifiedTextView;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class InfoSubFragment extends QuizItemBaseFragment {
    /**
     * Set by loadInfo and then read by queryInfoTexts on the io thread, so loadInfo must assign it
     * before the query is subscribed.
     */
    ContentDatabase databaseHelper;
    @BindView(R.id.rv_info)
    JustifiedTextView rvInfo;
    Unbinder unbinder;
    /**
     * Built by showInfoTexts and read by applyFormatting, so applyFormatting needs showInfoTexts
     * to have run first.
     */
    private StringBuilder infoHtml;
    private ArrayList<VInfoModel> vInfoModels;
    private ThemeJsonParser themeModel;
    /**
     * Holds only the latest list: each result from the query replaces the earlier contents.
     */
    private List<InfoText> contents = new ArrayList<>();
    private ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Kept as a percentage: a setting of 1.5 becomes 150.0 and is sent to the page as "150.0%".
     */
    private double lineSpacing;

    private double bodyTextSize;
    private double footnoteTextSize;
    private double titleTextSize;
    private double headerTextSize;
    private double explanationTextSize;
    private double captionTextSize;
    private double footerTextSize;
    private double subheaderTextSize;

    /**
     * The list is stored under the key "vInfoObjects", which onActivityCreated reads back.
     */
    public static InfoSubFragment newInstance(ArrayList<VInfoModel> infoModels) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vInfoObjects", infoModels);
        InfoSubFragment fragment = new InfoSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_info, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this argument nothing is queried and the web view stays blank.
        if (getArguments() != null && getArguments().containsKey("vInfoObjects")) {
            vInfoModels = new ArrayList<>();
            vInfoModels.addAll(getArguments().getParcelableArrayList("vInfoObjects"));
            loadInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void loadInfo() {
        // The content database is looked up by this fixed file name on every load.
        databaseHelper = this.databaseManager.getDatabaseHelper("contentdb_sv.sqlite");
        List<Integer> ids = new ArrayList<>();
        // The ids keep the order of the models, and duplicates are kept as well.
        for (VInfoModel vInfoModel : vInfoModels) {
            ids.add(vInfoModel.getI());
        }
        loadInfoTexts(ids);
    }

    private void loadInfoTexts(List<Integer> infoTextIds) {
        // The query runs on the io scheduler, but results arrive on the main thread because
        // showInfoTexts works on the web view.
        Subscription subscription = queryInfoTexts(infoTextIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InfoText>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed query leaves the page unloaded.
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(List<InfoText> objects) {
                        storeInfoTexts(objects);
                    }

                    public void storeInfoTexts(List<InfoText> infoTexts) {
                        contents.clear();
                        contents.addAll(infoTexts);
                        showInfoTexts(contents);
                    }
                });


        // The subscription is added to the shared CompositeSubscription so it can be unsubscribed
        // along with the fragment's other subscriptions.
        compositeSubscription.add(subscription);
    }

    public class WebViewJavaScriptInterface {

        @Keep
        @JavascriptInterface
        public void imageClickCallback(String fileName) {
            // The page calls this on the web view's bridge thread; the dialog is built on the main thread.
            getActivity().runOnUiThread(() -> showFullImage(fileName));
        }

    }

    private void showInfoTexts(List<InfoText> infoTexts) {
        // JavaScript must be on, both for the javascript: URL calls that fill the page and for the
        // image bridge.
        rvInfo.getSettings().setJavaScriptEnabled(true);
        rvInfo.getSettings().setDefaultTextEncodingName("UTF-8");
        rvInfo.addJavascriptInterface(new WebViewJavaScriptInterface(), "imageClick");

        // A new builder on each call keeps a repeated result from doubling the text.
        infoHtml = new StringBuilder();
        for (int i = 0; i < infoTexts.size(); i++)
            infoHtml.append(decryptText(infoTexts.get(i).infoText));

        rvInfo.setWebChromeClient(new WebChromeClient());
        // Only the empty template loads here; applyFormatting(false) injects the content once this
        // page has finished loading.
        rvInfo.loadUrl("file:///android_asset/HTMLTemplate.html");

        applyFormatting(false);
    }

    /**
     * Use true when the template is already loaded, which calls formatInfo at once. Use false to
     * call it from a WebViewClient after the next page load. Both branches pass the same arguments
     * in the same order: the HTML, the list separator color, the header text and background
     * colors, the explanation title background and text colors, the explanation body background,
     * the reader text color, the header background again, eight sizes in pt, and the line spacing
     * in percent.
     */
    public void applyFormatting(boolean shouldInject) {

        themeModel = themeManager.getThemeModel();

        // The font index is added in points to every size; for example, 13.5 becomes 15.5 when the
        // index is 2.
        double contentFontSizeIndex = appSettings.getFontIndexFromAppSettings();

        //Default
        bodyTextSize = 13.5;
        footnoteTextSize = 12.36;
        titleTextSize = 15;
        headerTextSize = 14;
        explanationTextSize = 13.5;
        captionTextSize = 8;
        footerTextSize = 12;
        subheaderTextSize = 14;

        // Every size shifts by the same font index. For example, index 2 gives body
        // 15.5pt, footnote 14.36pt and title 17pt.
        bodyTextSize = bodyTextSize + contentFontSizeIndex;
        footnoteTextSize = footnoteTextSize + contentFontSizeIndex;
        titleTextSize = titleTextSize + contentFontSizeIndex;
        headerTextSize = headerTextSize + contentFontSizeIndex;
        explanationTextSize = explanationTextSize + contentFontSizeIndex;
        captionTextSize = captionTextSize + contentFontSizeIndex;
        footerTextSize = footerTextSize + contentFontSizeIndex;
        subheaderTextSize = subheaderTextSize + contentFontSizeIndex;

        String settingLineSpacing = appSettings.getValueFromAppSettings(SettingKey.lineSpacing);
        // An empty or missing setting gives the app's default spacing, and a non-numeric one makes
        // parseDouble throw NumberFormatException.
        lineSpacing = !TextUtils.isEmpty(settingLineSpacing) ? Double.parseDouble(settingLineSpacing)
                : Double.parseDouble(translationHelper.getContentConstant().getAppLineSpacingAndroid());
        lineSpacing = lineSpacing * 100;
        // The text sits between single quotes inside a javascript: URL, so it has to be escaped
        // for that string literal.
        String html = escapeForJavaScript(infoHtml);

        if (shouldInject) {
            // The sizes are doubles, so they print with a decimal point: 15 becomes "15.0pt".
            rvInfo.loadUrl("javascript:formatInfo('" + html + "', '" + themeModel.getListSeparatorColor() + "', " +
                    "'" + themeModel.getHeaderTextColor() + "', '" + themeModel.getHeaderBackgroundColor() + "'," +
                    "'" + themeModel.getReaderExplanationTitleBackgroundColor() + "', '" + themeModel.getReaderExplanationTitleTextColor() + "', '" +
                    themeModel.getReaderExplanationBodyBackgroundColor() + "', '" + themeModel.getReaderTextColor() + "',"
                    + " '" + themeModel.getHeaderBackgroundColor() + "', " +
                    "'" + bodyTextSize + "pt', '" + footnoteTextSize + "pt', '" + titleTextSize + "pt', '" + headerTextSize + "pt', '" + explanationTextSize + "pt', '" + captionTextSize + "pt', '" + footerTextSize + "pt', '" + subheaderTextSize + "pt', '" + lineSpacing + "%')");
        } else {
            // The html local is captured now, but the theme and sizes are read from the fields
            // each time the callback runs. It runs after every page that finishes loading in this
            // view.
            rvInfo.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:formatInfo('" + html + "', '" + themeModel.getListSeparatorColor() + "', " +
                            "'" + themeModel.getHeaderTextColor() + "', '" + themeModel.getHeaderBackgroundColor() + "'," +
                            "'" + themeModel.getReaderExplanationTitleBackgroundColor() + "', '" + themeModel.getReaderExplanationTitleTextColor() + "', '" +
                            themeModel.getReaderExplanationBodyBackgroundColor() + "', '" + themeModel.getReaderTextColor() + "',"
                            + " '" + themeModel.getHeaderBackgroundColor() + "', " +
                            "'" + bodyTextSize + "pt', '" + footnoteTextSize + "pt', '" + titleTextSize + "pt', '" + headerTextSize + "pt', '" + explanationTextSize + "pt', '" + captionTextSize + "pt', '" + footerTextSize + "pt', '" + subheaderTextSize + "pt', '" + lineSpacing + "%')");

                }
            });
        }
    }

    private Observable<List<InfoText>> queryInfoTexts(List<Integer> infoIDs) {
        // Emits at most one list followed by completion, or a single error.
        return Observable.create(subscriber -> {
            try {
                Integer readerLangID;
                // When ReaderActivity.languageId is -1, the language id comes from the app
                // settings instead.
                if (ReaderActivity.languageId == -1) {
                    readerLangID = languageManager.getContentLanguageIdFromAppSettings();
                } else {
                    readerLangID = ReaderActivity.languageId;
                }

                // A null id, which can come from the settings lookup, ends the query with an
                // error, and no list is emitted.
                if (readerLangID == null) {
                    subscriber.onError(new Throwable("readerLangID is null"));
                    return;
                }
                List<InfoText> infoTextsFromDB = databaseHelper.getInfoTextsByIds(readerLangID, infoIDs, null, null);
                subscriber.onNext(infoTextsFromDB);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Opens path through the app's AssetManager, so it is relative to the assets root. If the
     * asset cannot be opened, the method returns before the dialog is shown, and nothing appears.
     */
    private void showFullImage(String path) {
        final Dialog imageDialog = new Dialog(getActivity(),R.style.FullImageDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_full_image, null);
        CustomTextView ivCloseImage = view.findViewById(R.id.iv_close_image);
        PhotoView ivFullImage = view.findViewById(R.id.iv_full_image);

        ivCloseImage.setOnClickListener(v -> imageDialog.dismiss());
        // try-with-resources closes the asset stream once the drawable has been decoded from it.
        try (InputStream stream = getActivity().getAssets().open(path)) {
            Drawable drawable = Drawable.createFromStream(stream, null);
            ivFullImage.setImageDrawable(drawable);
        } catch (IOException e) {
            return;
        }
        imageDialog.setContentView(view);
        // Both a tap outside the dialog and the close view dismiss it.
        imageDialog.setCanceledOnTouchOutside(true);
        imageDialog.show();
    }

}
