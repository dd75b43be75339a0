/*
 * Attaches SummaryHeader.ViewHolder's container and title views from the header layout and nulls
 * them again on unbind, which may be called only once.
 */
package org.talleria.vsma.model.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SummaryHeader$ViewHolder_ViewBinding implements Unbinder {
  private SummaryHeader.ViewHolder target;

  public SummaryHeader$ViewHolder_ViewBinding(SummaryHeader.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the stated type, and
    // the message names the field.
    target.llSummaryHeader = Utils.findRequiredViewAsType(source, R.id.ll_summary_header, "field 'llSummaryHeader'", CustomLinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_header, "field 'tvHeaderTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SummaryHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSummaryHeader = null;
    target.tvHeaderTitle = null;
  }
}
