/*
 * Connects the title and selection-mark views of a language row holder to their ids on
 * construction, and clears both fields on unbind, which fails if called a second time.
 */
package org.talleria.vsma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SelectApplicationLanguageAdapter$ApplicationLanguageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null before clearing the holder's fields.
   */
  private SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder target;

  public SelectApplicationLanguageAdapter$ApplicationLanguageViewHolder_ViewBinding(
      SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder target, View source) {
    this.target = target;

    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder target = this.target;
    // Null here means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
