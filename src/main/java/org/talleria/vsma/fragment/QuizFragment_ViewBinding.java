/*
 * ButterKnife binding for QuizFragment, created by ButterKnife.bind in its onCreateView. The
 * constructor finds each required view by id in the inflated layout, casts it and writes it into
 * the fragment's fields, and gives ll_prev and ll_next click listeners that call onViewClicked.
 * unbind reverses this: it nulls every field and detaches both listeners, and it can run only
 * once.
 */
package org.talleria.vsma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class QuizFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private QuizFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view; nextView below serves the
   * same purpose.
   */
  private View prevView;

  private View nextView;

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent from
   * source, and the cast throws likewise when the view is not of the field's type, so every bound
   * view must exist in the layout with a matching type.
   */
  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    View view;
    target.pagerQuiz = Utils.findRequiredViewAsType(source, R.id.pager_quiz, "field 'pagerQuiz'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_prev, "field 'llPrev' and method 'onViewClicked'");
    target.llPrev = Utils.castView(view, R.id.ll_prev, "field 'llPrev'", CustomLinearLayout.class);
    prevView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run the reset
    // posted by the previous click, so a fast double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed so onViewClicked can switch on its id to tell prev from next.
        target.onViewClicked(clickedView);
      }
    });
    target.pbQuiz = Utils.findRequiredViewAsType(source, R.id.pb_quiz, "field 'pbQuiz'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", CustomLinearLayout.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llParentBottomTabs = Utils.findRequiredViewAsType(source, R.id.ll_parent_bottom_tabs, "field 'llParentBottomTabs'", CustomLinearLayout.class);
    target.llParentQuizFragment = Utils.findRequiredViewAsType(source, R.id.ll_parent_quiz_fragment, "field 'llParentQuizFragment'", CustomLinearLayout.class);
    target.tvPrev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tvPrev'", CustomTextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", CustomTextView.class);
    target.tvNumberPageQuiz = Utils.findRequiredViewAsType(source, R.id.tv_number_page_quiz, "field 'tvNumberPageQuiz'", CustomTextView.class);
    target.tvPrevIcon = Utils.findRequiredViewAsType(source, R.id.tv_prev_icon, "field 'tvPrevIcon'", CustomTextView.class);
    target.tvNextIcon = Utils.findRequiredViewAsType(source, R.id.tv_next_icon, "field 'tvNextIcon'", CustomTextView.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // A second unbind call throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerQuiz = null;
    target.llPrev = null;
    target.pbQuiz = null;
    target.llNext = null;
    target.llParentBottomTabs = null;
    target.llParentQuizFragment = null;
    target.tvPrev = null;
    target.tvNext = null;
    target.tvNumberPageQuiz = null;
    target.tvPrevIcon = null;
    target.tvNextIcon = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llMain = null;

    // Removing the listeners drops the views' reference to the fragment held by the anonymous
    // listener classes.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
