/*
 * ButterKnife binding for QuizItemFragment: the constructor finds the question, show-answer and
 * answer views by id, writes them into the fragment's fields and routes taps on the show-answer
 * row to onViewClicked; unbind nulls those fields, detaches that listener and throws if called
 * twice.
 */
package org.talleria.vsma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.utils.JustifiedTextView;

public class QuizItemFragment_ViewBinding implements Unbinder {
  private QuizItemFragment target;

  private View showAnswerView;

  public QuizItemFragment_ViewBinding(final QuizItemFragment target, View source) {
    this.target = target;

    View view;
    target.tvQuestionQuiz = Utils.findRequiredViewAsType(source, R.id.tv_question_quiz, "field 'tvQuestionQuiz'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_answer, "field 'llShowAnswer' and method 'onViewClicked'");
    target.llShowAnswer = Utils.castView(view, R.id.ll_show_answer, "field 'llShowAnswer'", CustomLinearLayout.class);
    // Kept so unbind can remove the click listener, which otherwise keeps a reference to the
    // fragment.
    showAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvAnswerQuiz = Utils.findRequiredViewAsType(source, R.id.tv_answer_quiz, "field 'tvAnswerQuiz'", JustifiedTextView.class);
  }

  @Override
  public void unbind() {
    QuizItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionQuiz = null;
    target.llShowAnswer = null;
    target.tvAnswerQuiz = null;

    showAnswerView.setOnClickListener(null);
    showAnswerView = null;
  }
}
