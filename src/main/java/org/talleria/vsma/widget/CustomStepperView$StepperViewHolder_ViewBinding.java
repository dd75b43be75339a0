/*
 * Fills each of the 17 view fields of a StepperViewHolder from a source view in the constructor
 * and clears them again in unbind. The holder's own constructor reaches this class through
 * ButterKnife.bind, and unbind can succeed only once.
 */
package org.talleria.vsma.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class CustomStepperView$StepperViewHolder_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: it is non-null from construction until the first unbind, then null.
   */
  private CustomStepperView.StepperViewHolder target;

  public CustomStepperView$StepperViewHolder_ViewBinding(CustomStepperView.StepperViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view is not of the named
    // class, ButterKnife throws, and the quoted text names the field in the message.
    target.tvStepCount1 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_1, "field 'tvStepCount1'", CustomTextView.class);
    target.tvStepChecked1 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_1, "field 'tvStepChecked1'", CustomTextView.class);
    target.frameStep1 = Utils.findRequiredViewAsType(source, R.id.frame_step_1, "field 'frameStep1'", FrameLayout.class);
    target.tvStepName1 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_1, "field 'tvStepName1'", CustomTextView.class);
    // The two connector lines are taken as plain View, so no type check is made for them.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tvStepCount2 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_2, "field 'tvStepCount2'", CustomTextView.class);
    target.tvStepChecked2 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_2, "field 'tvStepChecked2'", CustomTextView.class);
    target.frameStep2 = Utils.findRequiredViewAsType(source, R.id.frame_step_2, "field 'frameStep2'", FrameLayout.class);
    target.tvStepName2 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_2, "field 'tvStepName2'", CustomTextView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.tvStepCount3 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_3, "field 'tvStepCount3'", CustomTextView.class);
    target.tvStepChecked3 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_3, "field 'tvStepChecked3'", CustomTextView.class);
    target.frameStep3 = Utils.findRequiredViewAsType(source, R.id.frame_step_3, "field 'frameStep3'", FrameLayout.class);
    target.tvStepName3 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_3, "field 'tvStepName3'", CustomTextView.class);
    // The three step containers are the click targets that CustomStepperView wires to its
    // listener.
    target.linearStep1 = Utils.findRequiredViewAsType(source, R.id.linear_step_1, "field 'linearStep1'", CustomLinearLayout.class);
    target.linearStep2 = Utils.findRequiredViewAsType(source, R.id.linear_step_2, "field 'linearStep2'", CustomLinearLayout.class);
    target.linearStep3 = Utils.findRequiredViewAsType(source, R.id.linear_step_3, "field 'linearStep3'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so that this.target can be nulled before the fields are cleared.
    CustomStepperView.StepperViewHolder target = this.target;
    // A second unbind therefore fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference stops the holder from keeping the inflated views reachable.
    target.tvStepCount1 = null;
    target.tvStepChecked1 = null;
    target.frameStep1 = null;
    target.tvStepName1 = null;
    target.viewLine1 = null;
    target.tvStepCount2 = null;
    target.tvStepChecked2 = null;
    target.frameStep2 = null;
    target.tvStepName2 = null;
    target.viewLine2 = null;
    target.tvStepCount3 = null;
    target.tvStepChecked3 = null;
    target.frameStep3 = null;
    target.tvStepName3 = null;
    target.linearStep1 = null;
    target.linearStep2 = null;
    target.linearStep3 = null;
  }
}
