/*
 * Connects SummaryChild.ViewHolder's four view fields to the row layout and clears them again. The
 * constructor looks up each view by id in the source view and assigns it to the target holder.
 * unbind drops the holder reference and nulls those same fields, and it may run only once per
 * binding.
 */
package org.talleria.vsma.model.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.swaminivatostudy.R;

public class SummaryChild$ViewHolder_ViewBinding implements Unbinder {
  private SummaryChild.ViewHolder target;

  public SummaryChild$ViewHolder_ViewBinding(SummaryChild.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted text names the field in that message.
    target.llSummaryChild = Utils.findRequiredViewAsType(source, R.id.ll_summary_row, "field 'llSummaryChild'", CustomLinearLayout.class);
    target.tvSelectChildSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_title, "field 'tvSelectChildSummaryTitle'", CustomTextView.class);
    target.tvSelectChildSummaryRemove = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_remove, "field 'tvSelectChildSummaryRemove'", CustomTextView.class);
    target.viewSelectSubjectChildDivider = Utils.findRequiredViewAsType(source, R.id.view_select_subject_child_divider, "field 'viewSelectSubjectChildDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SummaryChild.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSummaryChild = null;
    target.tvSelectChildSummaryTitle = null;
    target.tvSelectChildSummaryRemove = null;
    target.viewSelectSubjectChildDivider = null;
  }
}
