/*
 * Copies the views of an InfoFragment's layout into its fields, and clears them again on unbind.
 * The constructor looks up each view by id in the given root view. ButterKnife's findRequired
 * lookups throw when a required id is absent, so every id here must exist in the layout that is
 * passed in.
 */
package org.talleria.vsma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTabLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", CustomLinearLayout.class);
    target.tabInfoSection = Utils.findRequiredViewAsType(source, R.id.tab_info_section, "field 'tabInfoSection'", CustomTabLayout.class);
    target.pagerInfoTabSection = Utils.findRequiredViewAsType(source, R.id.pager_info_tab_section, "field 'pagerInfoTabSection'", ViewPager.class);
    target.tvSingleTab = Utils.findRequiredViewAsType(source, R.id.tv_single_tab, "field 'tvSingleTab'", CustomTextView.class);
    // This view is bound as a plain View without a type cast, so its layout element may be of any
    // view type.
    target.viewInfo = Utils.findRequiredView(source, R.id.view_info, "field 'viewInfo'");
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are, so a second unbind call fails at the
    // null check.
    this.target = null;

    target.llInfo = null;
    target.tabInfoSection = null;
    target.pagerInfoTabSection = null;
    target.tvSingleTab = null;
    target.viewInfo = null;
  }
}
