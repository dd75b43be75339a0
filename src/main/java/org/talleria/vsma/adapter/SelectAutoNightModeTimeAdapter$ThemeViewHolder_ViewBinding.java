/*
 * Binds the title, time text and container layout of a night-mode time row holder to their ids
 * when constructed, and nulls all three fields in unbind, which throws if the bindings were
 * already cleared.
 */
package org.talleria.vsma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SelectAutoNightModeTimeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means this binding can no longer be used.
   */
  private SelectAutoNightModeTimeAdapter.ThemeViewHolder target;

  public SelectAutoNightModeTimeAdapter$ThemeViewHolder_ViewBinding(
      SelectAutoNightModeTimeAdapter.ThemeViewHolder target, View source) {
    this.target = target;

    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", CustomTextView.class);
    target.llAutoNightModeTime = Utils.findRequiredViewAsType(source, R.id.ll_auto_night_mode_time, "field 'llAutoNightModeTime'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectAutoNightModeTimeAdapter.ThemeViewHolder target = this.target;
    // Repeated unbind calls end here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectTime = null;
    target.llAutoNightModeTime = null;
  }
}
