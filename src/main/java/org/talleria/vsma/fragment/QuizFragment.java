/*
 * Pages through the quiz questions linked to one verse, with previous and next buttons, a progress
 * bar and an "N of M" counter. onActivityCreated calls loadQuizzes, which reads the verse number
 * from the arguments, fetches the quizzes and the verse from the content database, sets up the
 * pager adapter and registers this fragment as the page listener; an empty result shows the empty
 * view instead. Each page change goes through onPageSelected, which keeps currentPosition, the
 * progress bar, the counter, the button styling and ReaderActivity.currentPage in step. The two
 * styling callbacks forward to the QuizItemFragment on the pager so its answer HTML is restyled at
 * once.
 */
package org.talleria.vsma.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Verses;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.activity.ReaderActivity;
import org.talleria.vsma.adapter.QuizPagerAdapter;

/**
 * The pager reports selections to onPageSelected through this listener interface; the listener is
 * added in loadQuizzes and removed in onDestroyView.
 */
public class QuizFragment extends ReaderBaseFragment implements ViewPager.OnPageChangeListener{

    @BindView(R.id.ll_main) CustomLinearLayout llMain;
    @BindView(R.id.pager_quiz) ViewPager  pagerQuiz;
    @BindView(R.id.ll_prev) CustomLinearLayout llPrev;
    @BindView(R.id.pb_quiz) ProgressBar pbQuiz;
    @BindView(R.id.ll_next) CustomLinearLayout llNext;
    @BindView(R.id.ll_parent_bottom_tabs) CustomLinearLayout llParentBottomTabs;
    @BindView(R.id.ll_parent_quiz_fragment) CustomLinearLayout llParentQuizFragment;
    @BindView(R.id.tv_prev) CustomTextView tvPrev;
    @BindView(R.id.tv_next) CustomTextView tvNext;
    @BindView(R.id.tv_number_page_quiz) CustomTextView tvNumberPageQuiz;
    @BindView(R.id.tv_prev_icon) CustomTextView tvPrevIcon;
    @BindView(R.id.tv_next_icon) CustomTextView tvNextIcon;
    @BindView(R.id.iv_empty_message) CustomTextView ivEmptyMessage;
    @BindView(R.id.ll_empty_message) CustomLinearLayout llEmptyMessage;
    @BindView(R.id.tv_empty_message) CustomTextView tvEmptyMessage;
    @BindView(R.id.ll_empty_view) CustomLinearLayout llEmptyView;

    /**
     * Zero-based index of the selected quiz page, set in onPageSelected and copied to
     * ReaderActivity.currentPage; the prev and next handlers step from it.
     */
    private int currentPosition = 0;
    Unbinder bindings;
    /**
     * Empty until loadQuizzes replaces it with the database result; its size bounds the next
     * button, the counter and the progress maximum.
     */
    private List<Quiz> quizList = new ArrayList<>();
    private ThemeJsonParser themeModel;
    /**
     * Null when loadQuizzes found no quizzes, since the adapter is built only in the non-empty
     * branch.
     */
    private QuizPagerAdapter pagerAdapter;



    public QuizFragment(){

    }

    /**
     * Stores the verse sequence number under "vSeqNo", the key loadQuizzes reads back, so the
     * value travels with the fragment's arguments.
     */
    public static QuizFragment newInstance(int vSeqNo) {
        Bundle args = new Bundle();
        args.putInt("vSeqNo", vSeqNo);
        QuizFragment quizFragment = new QuizFragment();
        quizFragment.setArguments(args);
        return quizFragment;
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_quiz, container, false);
        // Fills the @BindView fields from the inflated layout; the returned Unbinder is kept so
        // onDestroyView can clear them.
        bindings = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The casts that follow require the host activity to be a ReaderActivity; its navigation
        // menu shows the close icon and its search button is hidden while the quiz is shown.
        llParentQuizFragment.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ((ReaderActivity)getActivity()).ivNavigationMenu.setText(getString(R.string.icon_close));
        ((ReaderActivity)getActivity()).ivNavigationSearch.setVisibility(View.INVISIBLE);

        // Runs here, once the activity exists, because loadQuizzes casts getActivity() to
        // ReaderActivity and reads its currentPage.
        loadQuizzes();
    }

    @Override public void onDestroyView() {
        // The listener is removed before bindings.unbind(), which sets pagerQuiz to null; in the
        // other order this call would throw a NullPointerException.
        pagerQuiz.removeOnPageChangeListener(this);
        super.onDestroyView();
        bindings.unbind();
    }

    /**
     * Bound to both buttons by the generated binding. Each moves the pager by one page and stops
     * at the ends: with 5 quizzes, prev does nothing at index 0 and next does nothing at index 4.
     * currentPosition is not changed here; moving to another item leads to onPageSelected, which
     * updates it.
     */
    @OnClick({R.id.ll_prev, R.id.ll_next}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_prev:
                if (currentPosition != 0) {
                    pagerQuiz.setCurrentItem(currentPosition - 1);
                }
                break;
            case R.id.ll_next:
                if (currentPosition != quizList.size() - 1) {
                    pagerQuiz.setCurrentItem(currentPosition + 1);
                }
                break;
        }
    }

    @Override public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * i is the zero-based page index. With 5 quizzes and i = 2 the bar shows 2 of its maximum 4
     * and the counter reads "3 of 5".
     */
    @Override public void onPageSelected(int i) {
        pbQuiz.setProgress(i);
        currentPosition = i;
        ((ReaderActivity)getActivity()).currentPage = currentPosition;
        tvNumberPageQuiz.setText(TextUtils.concat(String.valueOf(currentPosition +1), " of ", String.valueOf(quizList.size())));

        // Layer 0 is treated as the track and layer 1 as the filled part; the drawable is loaded
        // again on each selection, tinted and then set as the bar's progress drawable.
        LayerDrawable  layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.shape_custom_progress_expanded);
        int backgroundLayerId = layerDrawable.getId(0);
        int progressLayerId = layerDrawable.getId(1);
        Drawable backgroundLayerDrawable = layerDrawable.findDrawableByLayerId(backgroundLayerId);


        // themeModel is assigned in loadQuizzes before the first selection and refreshed in
        // updateNavigationButtons. SRC mode paints each layer as a flat theme colour.
        layerDrawable.findDrawableByLayerId(progressLayerId).setColorFilter(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()), PorterDuff.Mode.SRC);
        backgroundLayerDrawable.setColorFilter(Color.parseColor(themeModel.getReadingPlanProgressBackgroundColor()), PorterDuff.Mode.SRC);

        pbQuiz.setProgressDrawable(layerDrawable);

        updateNavigationButtons(i);

    }

    /**
     * Re-reads the theme on every call, which also refreshes the themeModel field that
     * onPageSelected uses. Text colours are the same in every case; only the backgrounds differ:
     * prev gets the disabled shape at index 0, next gets it at the last index, and both get the
     * enabled shape in between. With a single quiz, index 0 matches the first case, so next keeps
     * the enabled shape.
     */
    private void updateNavigationButtons(int pos){
        themeModel = themeManager.getThemeModel();
        if (pos == 0) {
            // Color.parseColor throws IllegalArgumentException if a theme colour string is not a
            // valid colour; the same applies to every parse below.
            tvPrev.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNext.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            // setBackgroundResource replaces the background, and the cast that follows requires
            // the resource to inflate to a GradientDrawable, otherwise a ClassCastException is
            // thrown; the same holds for each button background below.
            llPrev.setBackgroundResource(R.drawable.drawable_next_prev_disabled);
            GradientDrawable drawable = (GradientDrawable) llPrev.getBackground();
            drawable.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llPrev.setBackground(drawable);
            llNext.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawable1 = (GradientDrawable) llNext.getBackground();
            drawable1.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llNext.setBackground(drawable1);
        } else if (pos == quizList.size() - 1) {
            tvPrev.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNext.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            llPrev.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawable2 = (GradientDrawable) llPrev.getBackground();
            drawable2.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llPrev.setBackground(drawable2);
            llNext.setBackgroundResource(R.drawable.drawable_next_prev_disabled);
            GradientDrawable drawable4 = (GradientDrawable) llNext.getBackground();
            drawable4.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llNext.setBackground(drawable4);
        }

        else  {
            tvPrev.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNext.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvPrevIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));
            tvNextIcon.setTextColor(Color.parseColor(themeModel.getReadingPlanActiveLabelTextColor()));

            llPrev.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawable2 = (GradientDrawable) llPrev.getBackground();
            drawable2.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llPrev.setBackground(drawable2);


            llNext.setBackgroundResource(R.drawable.drawable_next_prev);
            GradientDrawable drawable4 = (GradientDrawable) llNext.getBackground();
            drawable4.setColor(Color.parseColor(themeModel.getReadingPlanActiveLabelBackgroundColor()));
            llNext.setBackground(drawable4);
        }
    }

    @SuppressLint("SetTextI18n") private void loadQuizzes() {
        // Requires the arguments set by newInstance; the key must match the one written there.
        int vSeqNo = getArguments().getInt("vSeqNo");
        ContentDatabase db = databaseManager.getDatabaseHelper("contentdb_sv.sqlite");
        // A ReaderActivity.languageId of -1 falls back to the content language from app settings;
        // any other value is used as it is.
        Integer languageId = (ReaderActivity.languageId == -1) ? languageManager.getContentLanguageIdFromAppSettings() : Integer.valueOf(ReaderActivity.languageId);
        quizList = db.getAllQuizByvSeqNo(vSeqNo, languageId, null, null);
        // The verse is passed to the adapter together with the quizzes; it is fetched even when
        // the list turns out empty.
        Verses verses = db.getVersesById(vSeqNo, languageId.intValue(), true, true);

        if (!quizList.isEmpty()) {
            llMain.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            pagerAdapter = new QuizPagerAdapter(getFragmentManager(), quizList, verses);
            pagerQuiz.setAdapter(pagerAdapter);
            // On a first load currentPosition is still 0, so the counter starts at "1 of N" until
            // a selection updates it.
            tvNumberPageQuiz.setText(TextUtils.concat(String.valueOf(currentPosition +1), " of ", String.valueOf(quizList.size())));
            // The maximum is the last index, so the final page fills the bar: 5 quizzes give a
            // maximum of 4.
            pbQuiz.setMax(quizList.size() - 1);
            // Must be set before setCurrentItem, because a resulting onPageSelected reads
            // themeModel for the progress colours.
            themeModel = themeManager.getThemeModel();
            // Registered before the page is restored so that the restored selection reaches
            // onPageSelected.
            pagerQuiz.addOnPageChangeListener(this);
            // Restores the page stored in ReaderActivity.currentPage, which onPageSelected writes
            // on every selection.
            pagerQuiz.setCurrentItem(((ReaderActivity)getActivity()).currentPage);
            // Styles the buttons for currentPosition, which already holds the restored index if
            // onPageSelected ran.
            updateNavigationButtons(currentPosition);

        } else {
            llMain.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            llEmptyMessage.setVisibility(View.GONE);
            tvEmptyMessage.setText(R.string.no_quiz);
        }
    }

    /**
     * Looks up the page fragment at the current pager index through the adapter and, when it is a
     * QuizItemFragment, reapplies its answer styling immediately with formatAnswerHtml(true),
     * since that page is already loaded.
     */
    @Override public void applyStylingToCurrentItem() {
        Fragment fragment = pagerAdapter.getCurrentFragment(pagerQuiz.getCurrentItem());
        if (fragment instanceof QuizItemFragment) {
            ((QuizItemFragment)fragment).formatAnswerHtml(true);
        }
    }

    @Override public void onPageIdle() {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * Works like applyStylingToCurrentItem but takes the fragment from the adapter's
     * getSelectedFragment for the current index.
     */
    @Override public void applyStylingToSelectedItem() {
        Fragment fragment = pagerAdapter.getSelectedFragment(pagerQuiz.getCurrentItem());
        if (fragment instanceof QuizItemFragment) {
            ((QuizItemFragment)fragment).formatAnswerHtml(true);
        }
    }
}
