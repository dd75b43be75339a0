/*
 * Shows one quiz question with its answer hidden until the show-answer row is tapped. The quiz and
 * its verse arrive as parcelable arguments; onActivityCreated parses the quiz's answer JSON into a
 * QuizAnswer and calls loadAnswer. The answer is either a slice of the verse text between the
 * answer's start and end positions, or an info text from the content database loaded into an HTML
 * template and styled by the page's formatInfo script. formatAnswerHtml recomputes font sizes and
 * spacing from settings and passes them with theme colours to that script, either at once or when
 * the page finishes loading.
 */
package org.talleria.vsma.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.QuizAnswer;
import com.library.settings.SettingKey;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.ReaderActivity;
import org.talleria.vsma.utils.JustifiedTextView;

public class QuizItemFragment extends QuizItemBaseFragment {

    @BindView(R.id.tv_question_quiz) CustomTextView tvQuestionQuiz;
    @BindView(R.id.tv_answer_quiz) JustifiedTextView tvAnswerQuiz;
    Unbinder bindings;
    @BindView(R.id.ll_show_answer) CustomLinearLayout llShowAnswer;
    private Quiz quiz;
    private QuizAnswer quizAnswer;
    private Verses verses;
    private ThemeJsonParser themeModel;
    /**
     * Each size is recomputed from its base value on every formatAnswerHtml call, so repeated
     * restyling adds the font index only once.
     */
    private double bodyFontSize;
    private double smallFontSize;
    private double headingFontSize;
    private double subheadingFontSize;
    private double explanationFontSize;
    private double captionFontSize;
    private double footerFontSize;
    private double headerFontSize;
    private double lineSpacingPercent;
    /**
     * Null until loadAnswer runs; formatAnswerHtml reads it to build the script call.
     */
    private StringBuilder answerHtml;
    public QuizItemFragment() {
    }

    /**
     * Packs the quiz and the verse under the keys that onActivityCreated reads back.
     */
    public static QuizItemFragment newInstance(int position, Quiz quiz, Verses verses) {
        Bundle args = new Bundle();
        args.putParcelable("quizModel", quiz);
        args.putParcelable("verseModel", verses);
        QuizItemFragment quizItemFragment = new QuizItemFragment();
        quizItemFragment.setArguments(args);
        return quizItemFragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.row_quiz_item, container, false);
        bindings = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments no quiz is set and nothing is loaded into the views.
        if (getArguments() != null ) {
            quiz = getArguments().getParcelable("quizModel");
            verses = getArguments().getParcelable("verseModel");
            // quiz.answer holds JSON that Gson maps onto QuizAnswer; its fields decide which
            // branch of loadAnswer runs.
            quizAnswer = General.getInstance().getAppComponent().provideGson().fromJson(quiz.answer, QuizAnswer.class);
            loadAnswer();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        bindings.unbind();
    }

    public void loadAnswer() {
        // JavaScript must be enabled for the javascript:formatInfo calls made by formatAnswerHtml.
        tvAnswerQuiz.getSettings().setJavaScriptEnabled(true);
        tvQuestionQuiz.setText("Q : " + quiz.question);
        answerHtml = new StringBuilder();

        // An empty or null info text id selects the verse slice; any other value takes the answer
        // from the info text table.
        if ( TextUtils.isEmpty(quizAnswer.getInfoTextID())) {
            answerHtml = answerHtml.append(verses.vText);

            // The regex matches a literal backslash-r backslash-n pair in the stored text and
            // turns it into a real CR LF, so the six characters A, \, r, \, n, B become A, CR, LF,
            // B; the start and end positions then count each break as two characters.
            String htmlAnswer = answerHtml.toString().replaceAll("\\\\r\\\\n", "\r\n");
            answerHtml.setLength(0);
            // append with a start and end copies from start inclusive to end exclusive, so both
            // positions must parse as integers and satisfy 0 <= start <= end <= length, or
            // parseInt or append throws. Start 0 and end 4 on A, CR, LF, B take the whole text.
            answerHtml.append(getString(R.string.txt_html_headers_quiz_answer))
                      .append(getString(R.string.txt_styling_answer_quiz))
                      .append(htmlAnswer, Integer.parseInt(quizAnswer.getStartPos()), Integer.parseInt(quizAnswer.getEndPos()))
                      .append("</p>")
                      .append(getString(R.string.txt_html_reader_footers));

            // This regex matches real CR LF pairs and turns each into a paragraph break;
            // answerHtml itself keeps the CR LF form.
            tvAnswerQuiz.setText(answerHtml.toString().replaceAll("\\r\\n", "</p><p>"));
        }else{
            ContentDatabase  infoTextDb = databaseManager.getDatabaseHelper("contentdb_sv.sqlite");
            // A ReaderActivity.languageId of -1 falls back to the content language from app
            // settings.
            Integer languageId = (ReaderActivity.languageId == -1) ? languageManager.getContentLanguageIdFromAppSettings() : Integer.valueOf(ReaderActivity.languageId);
            // The info text id is stored as a string and must parse as an integer, or a
            // NumberFormatException is thrown.
            InfoText infoText = infoTextDb.getInfoTextById(languageId.intValue(), Integer.parseInt(quizAnswer.getInfoTextID()));
            appendInfoText(infoText, answerHtml);
        }

    }

    public void appendInfoText(InfoText item, StringBuilder content) {
        // The result of decryptText on the stored text is appended after any existing content;
        // from loadAnswer, content is the empty builder.
        content.append(decryptText(item.infoText));
        tvAnswerQuiz.setWebChromeClient(new WebChromeClient());
        // The template loads asynchronously on the main thread, so the WebViewClient that
        // formatAnswerHtml(false) sets right after this still receives onPageFinished.
        tvAnswerQuiz.loadUrl("file:///android_asset/HTMLTemplate.html");
        formatAnswerHtml(false);
    }

    /**
     * Sizes are base points plus the user's font index. An index of 2 gives body 15.5pt and
     * caption 10pt. The line spacing setting is scaled by 100, so "1.5" becomes 150.0%, and an
     * empty setting takes the app's default spacing.
     */
    public void formatAnswerHtml(final boolean apply) {
        themeModel = themeManager.getThemeModel();
        double fontSizeIndex = appSettings.getFontIndexFromAppSettings();

        // The base sizes are reset here on each call so that the font index is added only once.
        bodyFontSize = 13.5;
        smallFontSize = 12.36;
        headingFontSize = 15;
        subheadingFontSize = 14;
        explanationFontSize = 13.5;
        captionFontSize = 8;
        footerFontSize = 12;
        headerFontSize = 14;

        bodyFontSize += fontSizeIndex;
        smallFontSize += fontSizeIndex;
        headingFontSize += fontSizeIndex;
        subheadingFontSize += fontSizeIndex;
        explanationFontSize += fontSizeIndex;
        captionFontSize += fontSizeIndex;
        footerFontSize += fontSizeIndex;
        headerFontSize += fontSizeIndex;
        String spacing = appSettings.getValueFromAppSettings(SettingKey.lineSpacing);
        if(!TextUtils.isEmpty(spacing)) {
            lineSpacingPercent = Double.parseDouble(spacing);
        }else{
            lineSpacingPercent = Double.parseDouble(translationHelper.getContentConstant().getAppLineSpacingAndroid());
        }
        lineSpacingPercent = lineSpacingPercent * 100;
        // The escaped text is placed inside a single-quoted JavaScript string; it is captured now,
        // so later changes to answerHtml do not reach a pending onPageFinished call.
        String html = escapeForJavaScript(answerHtml);

        /*
         * apply : true  : Apply Style now.
         *         false : Apply style after page is finished.
         * */

        if (apply) {
            // Used by QuizFragment's restyling callbacks on an already loaded page. The 18
            // arguments are positional: the HTML, eight theme colours with the header background
            // passed twice, eight sizes, then the spacing. Doubles print with a decimal point, so
            // heading 15 with index 0 gives "15.0pt" and spacing 1.5 gives "150.0%".
            tvAnswerQuiz.loadUrl("javascript:formatInfo('" + html + "', '" + themeModel.getListSeparatorColor()
                    + "', '" + themeModel.getHeaderTextColor() +"', '" + themeModel.getHeaderBackgroundColor()+ "','"
                    + themeModel.getReaderExplanationTitleBackgroundColor() + "', '" + themeModel.getReaderExplanationTitleTextColor()
                    + "', '" + themeModel.getReaderExplanationBodyBackgroundColor() + "', '" + themeModel.getReaderTextColor()
                    + "', '" + themeModel.getHeaderBackgroundColor() + "', '" + bodyFontSize + "pt', '" + smallFontSize
                    + "pt', '" + headingFontSize + "pt', '" + subheadingFontSize + "pt', '" + explanationFontSize
                    + "pt', '" + captionFontSize + "pt', '" + footerFontSize + "pt', '" + headerFontSize + "pt', '"
                    + lineSpacingPercent + "%')");

        } else {
            // Replaces any earlier client. The theme and size fields are read when the page
            // finishes, so a later formatAnswerHtml call made before then changes the values sent.
            tvAnswerQuiz.setWebViewClient(new WebViewClient() {
                @Override public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:formatInfo('" + html + "', '" + themeModel.getListSeparatorColor() + "', '"
                            +themeModel.getHeaderTextColor() +"', '" + themeModel.getHeaderBackgroundColor()+ "','"
                            + themeModel.getReaderExplanationTitleBackgroundColor() + "', '" + themeModel.getReaderExplanationTitleTextColor()
                            + "', '" + themeModel.getReaderExplanationBodyBackgroundColor() + "', '" + themeModel.getReaderTextColor()
                            + "', '" + themeModel.getHeaderBackgroundColor() + "', '" + bodyFontSize + "pt', '" + smallFontSize
                            + "pt', '" + headingFontSize + "pt', '" + subheadingFontSize + "pt', '" + explanationFontSize
                            + "pt', '" + captionFontSize + "pt', '" + footerFontSize + "pt', '" + headerFontSize + "pt', '"
                            + lineSpacingPercent + "%')");
                }
            });
        }
    }

    /**
     * Reveals the answer by hiding the show-answer row and showing the answer view; nothing in
     * this class hides the answer again.
     */
    @OnClick(R.id.ll_show_answer) public void onViewClicked() {
        llShowAnswer.setVisibility(View.GONE);
        tvAnswerQuiz.setVisibility(View.VISIBLE);
    }
}
